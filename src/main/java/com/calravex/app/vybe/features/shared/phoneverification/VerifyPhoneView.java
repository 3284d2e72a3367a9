/*
 * Screen actions the presenter calls as each phone verification request starts and ends.
 */
package com.calravex.app.vybe.features.shared.phoneverification;

public interface VerifyPhoneView {
    void showProgress(boolean show);
    void showRequestError(String message);
    void showTokenView();
    void closeDialog();
}
