/*
 * Sends a crush request or a block toggle through the remote repository. Each call runs on the io
 * scheduler and delivers its outcome on the Android main thread. A reply whose status flag is true
 * goes to a success callback. A false flag passes the server's message to onRequestFailed. A
 * thrown error becomes a fixed message and is logged. The returned Disposable lets the caller
 * cancel a request that is still pending.
 */
package com.calravex.app.vybe.features.hookup.profile;

import android.util.Log;

import androidx.annotation.NonNull;

import com.calravex.app.vybe.injector.Injector;
import com.calravex.app.vybe.model.response.CrushRequest;
import com.calravex.app.vybe.utils.keys.AppKeys;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.HttpException;

class SwipeProfileInteractor {

    /**
     * Callbacks are invoked on the main thread because each chain switches there with observeOn
     * before subscribing.
     */
    interface OnRequestFinishedListener {
        void onBlockRequestSuccess();

        void onRequestFailed(String msg);

        void onCrushRequestSuccess(CrushRequest requestData);
    }

    /**
     * The success callback receives the reply's data payload as it stands, which may be null.
     */
    @NonNull
    Disposable sendVybeCrushRequest(int id, String message,
                                    @NonNull OnRequestFinishedListener listener) {
        return Injector.provideRemoteAppRepository().sendCrushRequest(id, message)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            // A reply that arrives but has its status flag false counts as a
                            // failure, and the server's own message is shown.
                            if (response.getStatus()) {
                                listener.onCrushRequestSuccess(response.getData());
                            } else {
                                listener.onRequestFailed(response.getMsg());
                            }
                        }
                        , e -> {
                            // Handle Error
                            if (e instanceof HttpException) {
                                // Retrofit raises HttpException for a non-2xx HTTP response, while
                                // network or parsing failures fall through to the generic message
                                // below.
                                listener.onRequestFailed("Error communicating with the server.");
                            } else {
                                listener.onRequestFailed("Something went wrong! Please try again.");
                            }
                            // Logs after the listener is told, and passes the throwable so the
                            // stack trace is kept.
                            Log.e(AppKeys.TAG, "sendVybeCrushRequest: " + e.getMessage(), e);
                        });
    }

    /**
     * Works like sendVybeCrushRequest, but a success carries no data and only triggers
     * onBlockRequestSuccess.
     */
    @NonNull
    Disposable toggleBlockUser(int id, @NonNull OnRequestFinishedListener listener) {
        return Injector.provideRemoteAppRepository().toggleBlockUser(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> {
                            if (baseResponse.getStatus()) {
                                listener.onBlockRequestSuccess();
                            } else {
                                listener.onRequestFailed(baseResponse.getMsg());
                            }
                        }
                        , e -> {
                            // Handle Error
                            if (e instanceof HttpException) {
                                listener.onRequestFailed("Error communicating with the server.");
                            } else {
                                listener.onRequestFailed("Something went wrong! Please try again.");
                            }
                            Log.e(AppKeys.TAG, "toggleBlockUser: " + e.getMessage(), e);
                        });
    }
}
