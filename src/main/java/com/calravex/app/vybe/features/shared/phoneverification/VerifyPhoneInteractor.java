/*
 * Sends the two phone verification requests, code delivery and code check, to the remote
 * repository and reports each outcome to a listener. Each call runs the request on an I/O thread,
 * delivers the result on the main thread, and returns the subscription so the caller can dispose
 * it.
 */
package com.calravex.app.vybe.features.shared.phoneverification;

import android.util.Log;

import com.calravex.app.vybe.injector.Injector;
import com.calravex.app.vybe.utils.keys.AppKeys;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.HttpException;

public class VerifyPhoneInteractor {

    Disposable sendTokenToPhone(String phoneNumber, OnRequestFinishedListener listener) {
        // Results are observed on the main thread because the listener goes on to update views.
        return Injector.provideRemoteAppRepository()
                .sendPhoneCode(phoneNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A response with a false status still counts as a failure, and the server's
                    // message is passed on.
                    if (response.getStatus()) {
                        listener.onCodeSent();
                    } else {
                        listener.onRequestFailed(response.getMsg());
                    }
                }, e -> {
                    // HTTP errors and all other failures get different fixed messages; the
                    // exception itself is only logged and never shown to the user.
                    if (e instanceof HttpException) {
                        listener.onRequestFailed("Error communicating with the server.");
                    } else {
                        listener.onRequestFailed("Something went wrong! Please try again.");
                    }
                    Log.e(AppKeys.TAG, "sendTokenToPhone: =====" + e.getMessage(), e);
                });
    }

    Disposable validateCode(String phoneNumber, String token, OnRequestFinishedListener listener) {
        return Injector.provideRemoteAppRepository()
                .verifyPhoneCode(phoneNumber, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getStatus()) {
                        listener.onPhoneVerified();
                    } else {
                        listener.onRequestFailed(response.getMsg());
                    }
                }, e -> {
                    if (e instanceof HttpException) {
                        listener.onRequestFailed("Error communicating with the server.");
                    } else {
                        listener.onRequestFailed("Something went wrong! Please try again.");
                    }
                    Log.e(AppKeys.TAG, "validateCode: =====" + e.getMessage(), e);
                });
    }

    /**
     * A request ends in onRequestFailed or in the success method for its kind, which is onCodeSent
     * for sending and onPhoneVerified for validation.
     */
    interface OnRequestFinishedListener {
        void onRequestFailed(String error);
        void onCodeSent();
        void onPhoneVerified();
    }
}
