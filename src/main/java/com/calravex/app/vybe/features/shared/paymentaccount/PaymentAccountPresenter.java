/*
 * Sits between the activity and the interactor. Each request first puts the view into a waiting
 * state, then adds the returned subscription to one shared CompositeDisposable. The interactor's
 * callbacks are turned into view states here. destroy clears the view reference and disposes every
 * pending request.
 */
package com.calravex.app.vybe.features.shared.paymentaccount;

import com.calravex.app.vybe.model.app.UserCard;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

class PaymentAccountPresenter implements PaymentAccountInteractor.OnRequestCompletedListener {

    private PaymentAccountView view;
    private final PaymentAccountInteractor interactor;
    private final CompositeDisposable disposable;

    PaymentAccountPresenter(PaymentAccountView view, PaymentAccountInteractor interactor) {
        this.view = view;
        this.interactor = interactor;
        this.disposable = new CompositeDisposable();
    }

    void destroy() {
        this.view = null;

        // After disposal, RxJava disposes anything added later at once, so the presenter cannot be
        // reused after destroy.
        if (!disposable.isDisposed())
            disposable.dispose();
    }

    void getUserCards() {
        view.showProgressBar();
        disposable.add(interactor.getUserCards(this));
    }

    void deleteUserCard(int cardId) {
        view.showProgressDialog(true);
        disposable.add(interactor.deleteUserCard(cardId, this));
    }

    @Override
    public void onRequestSuccess(List<UserCard> list) {
        if (view == null) return;

        // Three cases: null counts as a failure, an empty list gives the empty view, and anything
        // else is shown. Example: [] leads to showEmptyView.
        if (list == null)
            onRequestFailed("Something went wrong! Please try again.");
        else if (list.isEmpty())
            view.showEmptyView();
        else
            view.showUserCards(list);
    }

    @Override
    public void onRequestFailed(String message) {
        if (view == null) return;

        view.showErrorView();
        // Shows the error view with its reload button and also reports the message as a toast.
        view.showRequestError(message);
    }

    @Override
    public void onCardDeleteRequestSuccess() {
        // Hides the dialog, then the activity removes the row it recorded in onDeleteCardClicked.
        view.showProgressDialog(false);
        view.deleteBillingItem();
    }

    @Override
    public void onCardDeleteRequestFailed(String message) {
        // A failed delete leaves the list unchanged; only the dialog is hidden and the message
        // shown.
        if (view == null) return;

        view.showProgressDialog(false);
        view.showRequestError(message);
    }
}
