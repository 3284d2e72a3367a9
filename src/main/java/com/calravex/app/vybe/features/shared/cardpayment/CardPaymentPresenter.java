/*
 * Mediates between a CardPaymentView and CardPaymentInteractor. Each request method shows
 * progress, starts the interactor call with this presenter as listener, and adds the returned
 * Disposable to one composite. destroy then cancels all pending calls together. The callbacks
 * check for a null view and do nothing after destroy. A verified payment updates the session and
 * posts a sticky event before the view changes.
 */
package com.calravex.app.vybe.features.shared.cardpayment;

import com.calravex.app.vybe.model.app.AccessCode;
import com.calravex.app.vybe.model.event.ChangeProfileImageEvent;
import com.calravex.app.vybe.utils.manager.SessionManager;

import io.reactivex.disposables.CompositeDisposable;

import org.greenrobot.eventbus.EventBus;

class CardPaymentPresenter implements CardPaymentInteractor.OnRequestCompletedListener {

  private CardPaymentView view;
  private final CardPaymentInteractor interactor;
  private final CompositeDisposable disposable;

  CardPaymentPresenter(CardPaymentView view, CardPaymentInteractor interactor) {
    this.view = view;
    this.interactor = interactor;
    this.disposable = new CompositeDisposable();
  }

  /**
   * Nulling view makes any callback that still arrives a no-op. Disposing the composite cancels
   * every in-flight subscription.
   */
  void destroy() {
    this.view = null;
    if (!this.disposable.isDisposed()) {
      this.disposable.dispose();
    }
  }

  void initiateTransaction(int planId) {
    view.showProgress(true);
    this.disposable.add(interactor.initiateTransaction(planId, this));
  }

  void verifyPayment(String reference) {
    view.showProgress(true);
    this.disposable.add(interactor.verifyPayment(reference, this));
  }

  void getMpesaLink(int planId, String phoneNumber) {
    view.showProgress(true);
    this.disposable.add(interactor.getMpesaLink(planId, phoneNumber, this));
  }

  @Override
  public void onAccessCodeRequestSuccess(AccessCode accessCode) {
    if (view == null) {
      return;
    }
    // A null access code is sent through onRequestFailed, so progress is hidden and the error
    // dialog is shown just as for a server failure.
    if (accessCode == null) {
      onRequestFailed("Something went wrong! Please try again.");
      return;
    }
    view.processGateWayPayment(accessCode);
  }

  @Override
  public void onRequestFailed(String message) {
    if (view != null) {
      view.showProgress(false);
      view.showErrorDialog(message);
    }
  }

  @Override
  public void onPaymentVerified() {
    if (view == null) {
      return;
    }
    // Update the user's stored payment status
    SessionManager.updateUserPaymentStatus();
    // Change the profile image for the user
    EventBus.getDefault().postSticky(new ChangeProfileImageEvent());

    // Progress is hidden first; then the event is logged and the success view is shown, in that
    // order.
    view.showProgress(false);
    view.logAppFlyerEvents();
    view.showPaymentVerifiedView();
  }

  @Override
  public void onMpesaLinkSuccess() {
    if (view != null) {
      view.showProgress(false);
      view.openMpesaMessage();
    }
  }
}
