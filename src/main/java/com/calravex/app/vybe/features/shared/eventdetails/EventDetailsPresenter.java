/*
 * Mediates between the event details view and EventDetailsInteractor. Each request method shows
 * progress, starts the matching interactor call with itself as listener, and keeps the returned
 * Disposable in one CompositeDisposable. Result callbacks hide progress and pass the outcome to
 * the view. destroy must be called when the view goes away: it drops the view reference and
 * disposes pending requests, and each callback checks the view for null first, so a late result is
 * ignored.
 */
package com.calravex.app.vybe.features.shared.eventdetails;

import com.calravex.app.vybe.model.app.Event;

import io.reactivex.disposables.CompositeDisposable;

class EventDetailsPresenter implements EventDetailsInteractor.OnRequestListener{

    private EventDetailsView eventDetailsView;
    private EventDetailsInteractor eventDetailsInteractor;
    /**
     * Holds every in-flight request so that destroy can cancel them together.
     */
    private CompositeDisposable disposable;

    EventDetailsPresenter(EventDetailsView eventDetailsView,
                          EventDetailsInteractor eventDetailsInteractor ) {
        this.eventDetailsView = eventDetailsView;
        this.eventDetailsInteractor = eventDetailsInteractor;
        disposable = new CompositeDisposable();
    }

    /**
     * The view is nulled before disposing, so a callback already queued on the main thread finds
     * no view and returns.
     */
    void destroy(){
        this.eventDetailsView = null;
        if (disposable != null && !disposable.isDisposed()){
            disposable.dispose();
        }
    }

    void getFreeTickets(int eventId){
        eventDetailsView.showProgress(true);
        disposable.add(eventDetailsInteractor.getFreeTickets(eventId, this));
    }

    void checkUserHasTicket(int eventId){
        eventDetailsView.showProgress(true);
        disposable.add(eventDetailsInteractor.checkUserHasTicket(eventId, this));
    }

    void fetchEventDetails(String eventId){
        eventDetailsView.showProgress(true);
        disposable.add(eventDetailsInteractor.fetchEventDetails(eventId, this));
    }

    @Override
    public void onGetTicketRequestSuccess(Event event) {
        if (eventDetailsView == null) return;
        eventDetailsView.showProgress(false);
        eventDetailsView.showGetTicketSuccessDialog();
    }

    @Override
    public void onRequestFailed(String message) {
        if (eventDetailsView == null) return;
        eventDetailsView.showProgress(false);
        eventDetailsView.showErrorMessage(message);
    }

    @Override
    public void onCheckUserTicketResponse(boolean response) {
        if (eventDetailsView == null) return;
        eventDetailsView.showProgress(false);
        eventDetailsView.shouldHideTicketButton(response);
    }

    @Override
    public void onGetEventRequestSuccess(Event event) {
        if (eventDetailsView == null) return;
        // A successful status with no event is reported like any other failure, which also hides
        // the progress dialog.
        if (event == null){
            onRequestFailed("Something went wrong! Please try again.");
            return;
        }

        eventDetailsView.showProgress(false);
        eventDetailsView.showEventInfo(event);
    }
}
