/*
 * Runs the three payment network calls through the repository from Injector and reports each
 * outcome to an OnRequestCompletedListener. Each call subscribes on the io scheduler and delivers
 * its result on the Android main thread. Each method returns the subscription's Disposable so the
 * caller can cancel it. A response whose status is false forwards its server message. Any error is
 * turned into one of two fixed messages and logged.
 */
package com.calravex.app.vybe.features.shared.cardpayment;

import android.util.Log;

import com.calravex.app.vybe.injector.Injector;
import com.calravex.app.vybe.model.app.AccessCode;
import com.calravex.app.vybe.utils.keys.AppKeys;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.HttpException;

class CardPaymentInteractor {

  /**
   * A true status passes the response data to onAccessCodeRequestSuccess. That data can be null,
   * and the listener must handle it.
   */
  Disposable initiateTransaction(int planId, OnRequestCompletedListener listener) {
    return Injector.provideRemoteAppRepository().initiatePayment(planId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(response -> {
          if (response.getStatus()) {
            listener.onAccessCodeRequestSuccess(response.getData());
          } else {
            listener.onRequestFailed(response.getMsg());
          }
        }, throwable -> {
          // A Retrofit HttpException means the server replied with a non-success HTTP code. Any
          // other throwable, such as a network or parsing failure, gets the generic message.
          if (throwable instanceof HttpException) {
            listener.onRequestFailed("Error communicating with the server.");
          } else {
            listener.onRequestFailed("Something went wrong! Please try again.");
          }
          // The log runs after the listener, so the user sees the error even if logging is slow.
          Log.e(AppKeys.TAG, "initiateTransaction: " + throwable.getMessage(), throwable);
        });
  }

  /**
   * Sends the reference for checking. A true status calls onPaymentVerified, which takes no data
   * from the response.
   */
  Disposable verifyPayment(String reference, OnRequestCompletedListener listener) {
    return Injector.provideRemoteAppRepository().verifyPayment(reference)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(response -> {
          if (response.getStatus()) {
            listener.onPaymentVerified();
          } else {
            listener.onRequestFailed(response.getMsg());
          }
        }, throwable -> {
          if (throwable instanceof HttpException) {
            listener.onRequestFailed("Error communicating with the server.");
          } else {
            listener.onRequestFailed("Something went wrong! Please try again.");
          }
          Log.e(AppKeys.TAG, "verifyPayment: " + throwable.getMessage(), throwable);
        });
  }

  /**
   * Success carries nothing back: onMpesaLinkSuccess takes no argument, and the response is read
   * only for its status and message.
   */
  Disposable getMpesaLink(int planId, String phoneNumber, OnRequestCompletedListener listener) {
    return Injector.provideRemoteAppRepository().initiateMpesaPayment(planId, phoneNumber)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(update -> {
          if (update.getStatus()) {
            listener.onMpesaLinkSuccess();
          } else {
            listener.onRequestFailed(update.getMsg());
          }
        }, throwable -> {
          if (throwable instanceof HttpException) {
            listener.onRequestFailed("Error communicating with the server.");
          } else {
            listener.onRequestFailed("Something went wrong! Please try again.");
          }
          Log.e(AppKeys.TAG, "getMpesaLink: " + throwable.getMessage(), throwable);
        });
  }

  /**
   * The callbacks run on the main thread because of observeOn, so implementations may touch views
   * directly.
   */
  interface OnRequestCompletedListener {

    void onAccessCodeRequestSuccess(AccessCode accessCode);

    void onRequestFailed(String message);

    void onPaymentVerified();

    void onMpesaLinkSuccess();

  }

}
