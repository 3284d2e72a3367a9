/*
 * Screen operations the presenter drives: progress, errors, the free-ticket result, ticket button
 * visibility and the loaded event.
 */
package com.calravex.app.vybe.features.shared.eventdetails;

import com.calravex.app.vybe.model.app.Event;

interface EventDetailsView {
    void showProgress(boolean show);
    void showErrorMessage(String message);
    void showGetTicketSuccessDialog();
    void shouldHideTicketButton(boolean hide);
    void showEventInfo(Event event);
}
