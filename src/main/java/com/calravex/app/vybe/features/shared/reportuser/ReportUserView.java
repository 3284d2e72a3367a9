package com.calravex.app.vybe.features.shared.reportuser;

/**
 * Screen side of the report: showProgress(false) always comes before a result or error.
 */
interface ReportUserView {
    /**
     * Called with true before a request and with false before its outcome.
     */
    void showProgress(boolean showProgress);

    void showReasonRequired();

    void showErrorMessage(String message);

    void showReportSent();
}
