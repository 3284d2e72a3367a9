/*
 * Fetches the current user's details from the remote repository by the session's user id on an io
 * thread, and reports to OnRequestFinishedListener on the main thread. A false status passes along
 * the server's own message. A thrown error becomes one of two fixed messages and is logged.
 */
package com.calravex.app.vybe.features.shared.main.fragment.profile;

import android.util.Log;

import com.calravex.app.vybe.injector.Injector;
import com.calravex.app.vybe.model.app.User;
import com.calravex.app.vybe.utils.keys.AppKeys;
import com.calravex.app.vybe.utils.manager.SessionManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.HttpException;

class ProfileInteractor {

    /**
     * For each request, exactly one of these two methods is called, on the main thread.
     */
    interface OnRequestFinishedListener {
        void onRequestSuccess(User user);

        void onRequestFailed(String e);
    }

    /**
     * The session user id is sent as a string; the returned Disposable lets the caller cancel the
     * request.
     */
    Disposable updateUserProfile(OnRequestFinishedListener callbacks) {
        return Injector.provideRemoteAppRepository()
                .getUserDetails(String.valueOf(SessionManager.getUserId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    if (res.getStatus()) {
                        callbacks.onRequestSuccess(res.getUser());
                    } else {
                        // Unlike the error path, this failure text comes from the response itself.
                        callbacks.onRequestFailed(res.getMsg());
                    }
                }, throwable -> {
                    // Retrofit HTTP errors get the server message, and any other throwable gets
                    // the generic retry message.
                    if (throwable instanceof HttpException) {
                        callbacks.onRequestFailed("Error communicating with the server.");
                    } else {
                        callbacks.onRequestFailed("Something went wrong! Please try again.");
                    }
                    Log.e(AppKeys.TAG, "updateUserProfile: " + throwable.getMessage(), throwable);
                });
    }
}
