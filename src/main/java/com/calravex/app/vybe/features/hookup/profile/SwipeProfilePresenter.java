/*
 * Links the profile screen to the interactor and acts as the interactor's result listener itself.
 * Each action first shows the progress dialog, then keeps the request's Disposable in one
 * CompositeDisposable. Each callback hides the progress dialog and opens a result or error dialog.
 * onDestroy clears the view and disposes all pending requests, so later callbacks find a null view
 * and return.
 */
package com.calravex.app.vybe.features.hookup.profile;

import androidx.annotation.NonNull;

import com.calravex.app.vybe.model.response.CrushRequest;
import com.calravex.app.vybe.utils.manager.SessionManager;

import io.reactivex.disposables.CompositeDisposable;

class SwipeProfilePresenter implements SwipeProfileInteractor.OnRequestFinishedListener {
    private final SwipeProfileInteractor swipeProfileInteractor;
    private SwipeProfileView swipeProfileView;
    /**
     * Holds every pending request so that onDestroy can cancel them all at once.
     */
    private final CompositeDisposable disposable;

    SwipeProfilePresenter(SwipeProfileView swipeProfileView, SwipeProfileInteractor swipeProfileInteractor) {
        this.swipeProfileView = swipeProfileView;
        this.swipeProfileInteractor = swipeProfileInteractor;
        this.disposable = new CompositeDisposable();
    }

    /**
     * After dispose, the CompositeDisposable disposes any Disposable added to it at once, so a
     * request started later is cancelled immediately.
     */
    void onDestroy() {
        swipeProfileView = null;

        if (!disposable.isDisposed()) disposable.dispose();
    }


    void sendVybeCrushRequest(int id,@NonNull String message) {
        swipeProfileView.showProgressDialog(true);
        // Passing this routes the reply back to the callbacks below.
        disposable.add(swipeProfileInteractor.sendVybeCrushRequest(id, message, this));
    }

    void toggleBlockUser(int id) {
        swipeProfileView.showProgressDialog(true);
        disposable.add(swipeProfileInteractor.toggleBlockUser(id, this));
    }

    @Override
    public void onBlockRequestSuccess() {
        // Guards against a reply that arrives after onDestroy has cleared the view.
        if (swipeProfileView == null) return;

        swipeProfileView.showProgressDialog(false);
        swipeProfileView.blockUserDialog();
    }


    @Override
    public void onCrushRequestSuccess(CrushRequest requestData) {

        if (swipeProfileView == null) return;
        // The request was sent even when the reply carries no data; only the count is then kept.
        // Stores the server's remaining request count before the success dialog is shown.
        if (requestData != null) SessionManager.setUserCrushRequestCount(requestData.getRequestsLeft());
        swipeProfileView.showProgressDialog(false);
        swipeProfileView.crushRequestSuccessDialog();
    }


    @Override
    public void onRequestFailed(String msg) {
        // A failure after onDestroy is dropped without showing anything.
        if (swipeProfileView != null) {
            swipeProfileView.showProgressDialog(false);
            swipeProfileView.showErrorDialog(msg);
        }
    }
}
