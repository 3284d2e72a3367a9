package com.calravex.app.vybe.features.shared.selfieverification;

/**
 * Screen callbacks the presenter uses for progress, success and error display.
 */
public interface SelfieVerificationView {

  void showVerifySuccessDialog();

  void showRequestError(String errorMessage);

  void showProgress(boolean shouldShow);
}
