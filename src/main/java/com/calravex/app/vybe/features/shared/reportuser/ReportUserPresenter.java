package com.calravex.app.vybe.features.shared.reportuser;

import android.text.TextUtils;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Checks the report and sends it; every callback is ignored once the view is cleared.
 */
class ReportUserPresenter implements ReportUserInteractor.OnRequestCompletedListener {

    private ReportUserView view;
    private final ReportUserInteractor interactor;
    private final CompositeDisposable disposable;

    ReportUserPresenter(ReportUserView view, ReportUserInteractor interactor) {
        this.view = view;
        this.interactor = interactor;
        this.disposable = new CompositeDisposable();
    }

    void onDestroy() {
        view = null;
        if (!disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * The endpoint has one free-text field, so an optional comment is sent after the reason,
     * e.g. "Spam: sends links".
     */
    void reportUser(int userId, String reason, String comment) {
        // A missing reason stops here, before any progress is shown or request made.
        if (TextUtils.isEmpty(reason)) {
            view.showReasonRequired();
            return;
        }
        // A comment of only spaces counts as none: "Spam" with "  " sends just "Spam".
        String text = TextUtils.isEmpty(comment == null ? null : comment.trim())
                ? reason : String.format("%s: %s", reason, comment.trim());
        view.showProgress(true);
        // Added so onDestroy can dispose it with any other report still pending.
        disposable.add(interactor.reportUser(String.valueOf(userId), text, this));
    }

    @Override
    public void onSuccess() {
        // Results that arrive after onDestroy are dropped here.
        if (view == null) return;
        view.showProgress(false);
        view.showReportSent();
    }

    @Override
    public void onFailed(String message) {
        if (view == null) return;
        view.showProgress(false);
        view.showErrorMessage(message);
    }
}
