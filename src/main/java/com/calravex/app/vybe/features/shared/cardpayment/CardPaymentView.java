/*
 * Operations the presenter calls on the payment screen: progress, gateway handoff, errors, success
 * view, event logging and openMpesaMessage.
 */
package com.calravex.app.vybe.features.shared.cardpayment;

import com.calravex.app.vybe.model.app.AccessCode;

interface CardPaymentView {

  void showProgress(boolean show);

  void processGateWayPayment(AccessCode accessCode);

  void showErrorDialog(String message);

  void showPaymentVerifiedView();

  void logAppFlyerEvents();

  void openMpesaMessage();
}
