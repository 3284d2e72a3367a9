/*
 * Fetches the referral code from the remote app repository on an io thread and delivers the
 * outcome on the main thread to a listener. A response whose status is true passes its data to
 * onSuccess. Otherwise the response message, or a fixed error text for a thrown error, goes to
 * onFailed. The returned Disposable lets the caller cancel the request.
 */
package com.calravex.app.vybe.features.shared.referralcode;

import android.util.Log;

import com.calravex.app.vybe.injector.Injector;
import com.calravex.app.vybe.model.app.ReferralCode;
import com.calravex.app.vybe.utils.keys.AppKeys;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.HttpException;

class ReferralInteractor {

    /**
     * One of the listener's two methods is called per request, unless the subscription is disposed
     * first.
     */
    Disposable getReferralCode(final OnRequestCompletedListener listener) {
        return Injector.provideRemoteAppRepository().getReferralCode()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getStatus()) {
                        listener.onSuccess(response.getData());
                    } else {
                        // A false status means the server answered but refused, and its message is
                        // forwarded unchanged.
                        listener.onFailed(response.getMsg());
                    }
                }, throwable -> {
                    // Retrofit's HttpException means a non-2xx HTTP response; any other error,
                    // such as a network or parsing failure, gets the generic message.
                    if (throwable instanceof HttpException) {
                        listener.onFailed("Error communicating with the server.");
                    } else {
                        listener.onFailed("Something went wrong! Please try again.");
                    }
                    // The full error is only logged, while the user sees just the fixed text.
                    Log.e(AppKeys.TAG, "getReferralCode: " + throwable.getMessage(), throwable);
                });
    }

    interface OnRequestCompletedListener {
        void onSuccess(ReferralCode referralCode);

        void onFailed(String message);
    }
}
