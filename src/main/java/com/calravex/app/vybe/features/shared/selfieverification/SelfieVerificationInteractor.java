/*
 * Sends the profile image URL and the selfie URL to the remote repository for verification. The
 * request runs on the IO scheduler and its result arrives on the main thread. Results reach the
 * caller only through the listener: a false status passes the server's message to onFailed, and
 * any error becomes a fixed message. The returned Disposable lets the caller cancel the request.
 */
package com.calravex.app.vybe.features.shared.selfieverification;

import android.util.Log;

import com.calravex.app.vybe.injector.Injector;
import com.calravex.app.vybe.utils.keys.AppKeys;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.HttpException;

public class SelfieVerificationInteractor {

  interface OnRequestCompletedListener {

    void onSuccess();

    void onFailed(String errorMessage);
  }

  public Disposable verifyUserProfile(String imageUrl, String selfieUrl,
      OnRequestCompletedListener listener) {
    return Injector.provideRemoteAppRepository().verifyUserProfile(imageUrl, selfieUrl)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(response -> {
              if (response.getStatus()) {
                listener.onSuccess();
              } else {
                listener.onFailed(response.getMsg());
              }
            },
            throwable -> {
              // HTTP error responses get a server message, while every other failure, such as a
              // network or parsing error, gets a generic retry message.
              if (throwable instanceof HttpException)
                listener.onFailed("Error communicating with the server.");
              else
                listener.onFailed("Something went wrong! Please try again.");

              Log.e(AppKeys.TAG, "verifyUserProfile: " + throwable.getMessage(), throwable);
            });
  }
}
