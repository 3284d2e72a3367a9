/*
 * Mediates between the dialog and the interactor. Each request shows progress, starts the call and
 * keeps its subscription. Each outcome hides progress and tells the view to show an error, show
 * the code panel or close. onDestroy drops the view and cancels any subscriptions still running.
 */
package com.calravex.app.vybe.features.shared.phoneverification;

import io.reactivex.disposables.CompositeDisposable;

public class VerifyPhonePresenter implements VerifyPhoneInteractor.OnRequestFinishedListener {

    private final VerifyPhoneInteractor interactor;
    /**
     * Collects the subscription of every request so that onDestroy can cancel them together.
     */
    private final CompositeDisposable disposable;

    private VerifyPhoneView view;

    public VerifyPhonePresenter(VerifyPhoneView view, VerifyPhoneInteractor interactor) {
        this.view = view;
        this.interactor = interactor;
        disposable = new CompositeDisposable();
    }

    void onDestroy() {
        this.view = null;
        // Once disposed, the container also disposes anything added to it later, straight away.
        if (!disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    void sendTokenToPhone(String phone) {
        this.view.showProgress(true);
        disposable.add(this.interactor.sendTokenToPhone(phone, this));
    }

    void validateCode(String phone, String token) {
        this.view.showProgress(true);
        disposable.add(this.interactor.validateCode(phone, token, this));
    }

    @Override
    public void onRequestFailed(String message) {
        // After onDestroy the view is null, so results that arrive late are ignored.
        if (this.view != null) {
            this.view.showProgress(false);
            this.view.showRequestError(message);
        }
    }

    @Override
    public void onCodeSent() {
        if (this.view != null) {
            this.view.showProgress(false);
            this.view.showTokenView();
        }
    }

    @Override
    public void onPhoneVerified() {
        if (this.view != null) {
            this.view.showProgress(false);
            this.view.closeDialog();
        }
    }
}
