/*
 * Sends a report through the remote repository with RxJava. The request runs on the io scheduler,
 * and the listener is called on the main thread with either success or a message. The returned
 * Disposable lets the caller cancel, and after that the listener is not called.
 */
package com.calravex.app.vybe.features.shared.reportuser;

import android.util.Log;

import com.calravex.app.vybe.injector.Injector;
import com.calravex.app.vybe.utils.keys.AppKeys;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.HttpException;

class ReportUserInteractor {

    /**
     * userId is passed as a String, so the caller converts it first.
     */
    Disposable reportUser(String userId, String reason, final OnRequestCompletedListener listener) {
        return Injector.provideRemoteAppRepository().reportUserAccount(userId, reason)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A false status is a server-side refusal and carries the server's message.
                    if (response.getStatus()) {
                        listener.onSuccess();
                    } else {
                        listener.onFailed(response.getMsg());
                    }
                }, throwable -> {
                    // An HttpException means the server answered with an error status; anything
                    // else, such as no connection, gets the general message.
                    if (throwable instanceof HttpException) {
                        listener.onFailed("Error communicating with the server.");
                    } else {
                        listener.onFailed("Something went wrong! Please try again.");
                    }
                    Log.e(AppKeys.TAG, "reportUser: " + throwable.getMessage(), throwable);
                });
    }

    interface OnRequestCompletedListener {
        void onSuccess();

        void onFailed(String message);
    }
}
