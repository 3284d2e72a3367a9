/*
 * Screen actions the presenter drives: progress, error message and fetched events.
 */
package com.calravex.app.vybe.features.shared.event;

import com.calravex.app.vybe.model.app.Event;

import java.util.List;

interface EventView {
    void showProgress();

    void showRequestError(String message);

    void showEventsContent(List<Event> events);
}
