/*
 * Sits between the event screen and EventInteractor. It shows progress, starts requests, collects
 * their Disposables and forwards results to the view. After destroy the view reference is null and
 * pending requests are disposed, so late results are dropped.
 */
package com.calravex.app.vybe.features.shared.event;

import com.calravex.app.vybe.model.app.Event;
import com.calravex.app.vybe.utils.manager.DataManager;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

class EventPresenter implements EventInteractor.OnRequestListener {

    private EventView eventView;
    private EventInteractor eventInteractor;
    private CompositeDisposable disposable;

    EventPresenter(EventView eventView, EventInteractor eventInteractor) {
        this.eventView = eventView;
        this.eventInteractor = eventInteractor;
        this.disposable = new CompositeDisposable();
    }

    void destroy() {
        // Nulling the view first makes any callback that still arrives return early.
        eventView = null;
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    void doFetchEvents() {
        // Progress is shown before the request, so a reload replaces any earlier error or list
        // with the spinner.
        eventView.showProgress();
        disposable.add(eventInteractor.fetchEvents(this));
    }

    void markEventsAsRead() {
        // The read marker is sent only while DataManager reports unchecked events.
        if (!DataManager.isPendingCheckedEvent()) {
            return;
        }
        disposable.add(eventInteractor.markEventsAsRead());
    }

    @Override
    public void onRequestSuccess(List<Event> events) {
        if (eventView == null) {
            return;
        }
        // A successful response with no list is treated as a failure with the generic message.
        if (events == null) {
            onRequestFailed("Something went wrong! Please try again.");
        } else {
            eventView.showEventsContent(events);
        }
    }

    @Override
    public void onRequestFailed(String msg) {
        if (eventView == null) {
            return;
        }
        eventView.showRequestError(msg);
    }
}
