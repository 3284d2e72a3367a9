/*
 * Connects the view to the interactor. verifyUser starts a request and keeps its Disposable. The
 * interactor then calls onSuccess or onFailed on the main thread. Each callback hides the progress
 * indicator, may save a verification status in the session and post a sticky
 * ChangeProfileImageEvent, then shows a success dialog or an error. onDestroy must run when the
 * view goes away.
 */
package com.calravex.app.vybe.features.shared.selfieverification;

import com.calravex.app.vybe.model.event.ChangeProfileImageEvent;
import com.calravex.app.vybe.utils.manager.SessionManager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class SelfieVerificationPresenter implements
  SelfieVerificationInteractor.OnRequestCompletedListener {

  private SelfieVerificationView view;
  private final CompositeDisposable disposable;
  private final SelfieVerificationInteractor verificationInteractor;

  SelfieVerificationPresenter(SelfieVerificationView view,
    SelfieVerificationInteractor interactor) {
    this.view = view;
    this.verificationInteractor = interactor;
    this.disposable = new CompositeDisposable();
  }

  /**
   * Clearing the view makes late callbacks no-ops, and disposing cancels any request still in
   * flight.
   */
  void onDestroy() {
    view = null;
    if (!disposable.isDisposed()) {
      disposable.dispose();
    }
  }

  void verifyUser(String imageUrl, String selfieUrl) {
    Disposable disposableRequest =
      verificationInteractor.verifyUserProfile(imageUrl, selfieUrl, this);
    disposable.add(disposableRequest);
  }

  private void doUpdateVerificationState(String status) {
    SessionManager.updateUserVerificationStatus(status);
    // A sticky post keeps the latest event, so subscribers that register later still receive it.
    EventBus.getDefault().postSticky(new ChangeProfileImageEvent());
  }

  @Override
  public void onSuccess() {
    // The view is null after onDestroy, so any result arriving then is ignored.
    if (view == null) return;

    view.showProgress(false);
    doUpdateVerificationState("TRUE");
    view.showVerifySuccessDialog();
  }

  @Override
  public void onFailed(String errorMessage) {
    if (view == null) return;

    view.showProgress(false);
    // This is a substring match on the server's message: a message such as "verification pending"
    // records PENDING and still shows the error.
    if (errorMessage.contains("pending")) {
      doUpdateVerificationState("PENDING");
    }
    view.showRequestError(errorMessage);
  }
}
