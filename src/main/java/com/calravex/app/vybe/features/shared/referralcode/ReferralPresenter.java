/*
 * Mediates between ReferralView and ReferralInteractor. getReferralCode shows loading and starts
 * the request, keeping its Disposable, and the listener callbacks stop loading and then show
 * either the code or an error. onDestroy nulls the view and disposes the request, and both
 * callbacks check for a null view so nothing reaches a destroyed screen.
 */
package com.calravex.app.vybe.features.shared.referralcode;

import com.calravex.app.vybe.model.app.ReferralCode;

import io.reactivex.disposables.CompositeDisposable;

class ReferralPresenter implements ReferralInteractor.OnRequestCompletedListener {

    private ReferralView view;
    private final ReferralInteractor interactor;
    private final CompositeDisposable disposable;

    public ReferralPresenter(ReferralView view, ReferralInteractor interactor) {
        this.view = view;
        this.interactor = interactor;
        this.disposable = new CompositeDisposable();
    }

    void onDestroy() {
        view = null;
        if (!disposable.isDisposed()) {
            // Disposing cancels an in-flight request so its callbacks no longer fire.
            disposable.dispose();
        }
    }

    void getReferralCode() {
        view.showLoading();
        disposable.add(interactor.getReferralCode(this));
    }

    @Override
    public void onSuccess(ReferralCode referralCode) {
        if (view == null)
            return;
        // A successful response with null data is turned into the generic failure, so the view
        // still leaves the loading state.
        if (referralCode == null) {
            onFailed("Something went wrong! Please try again.");
            return;
        }

        view.stopLoading();
        view.showReferralCode(referralCode);
    }

    @Override
    public void onFailed(String message) {
        if (view != null) {
            view.stopLoading();
            view.showErrorMessage(message);
        }
    }
}
