/*
 * Screen callbacks the presenter uses for progress, errors, dialogs and vibration.
 */
package com.calravex.app.vybe.features.shared.main;

public interface MainView {
    void showProgress(boolean show);
    void showRequestError(String message);
    void showVerifyPhoneNumberDialog();
    void dismissVybePhoneDialog();
    void doVibrateUserPhone();
}
