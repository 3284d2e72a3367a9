/*
 * Runs the two remote calls for the likes screen on the io scheduler and delivers results on the
 * Android main thread. Each call returns its Disposable so the presenter can cancel it.
 * getUserLikes reports the page list or an error message to a listener. likeSwipeUser has no
 * listener and only logs the result.
 */
package com.calravex.app.vybe.features.shared.userlikes;

import android.util.Log;

import com.calravex.app.vybe.injector.Injector;
import com.calravex.app.vybe.model.app.User;
import com.calravex.app.vybe.utils.keys.AppKeys;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.HttpException;

class UserLikesInteractor {

    /**
     * Despite its name, this listener receives the likes page.
     */
    interface OnLoadSwipeUsersFinishedListener {
        void onRequestSuccess(List<User> data);

        void onRequestFailed(String errorMsg);
    }

    Disposable getUserLikes(final OnLoadSwipeUsersFinishedListener listener, int pageNo) {
        return Injector.provideRemoteAppRepository().getUserLikes(pageNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A response with a false status reports the server's own message; a true
                    // status passes the inner data list, which may be null.
                    if (response.getStatus()) {
                        listener.onRequestSuccess(response.getData().getData());
                    } else {
                        listener.onRequestFailed(response.getMsg());
                    }
                }, throwable -> {
                    // HTTP errors and all other errors get two different fixed messages; the full
                    // throwable is logged in both cases.
                    if (throwable instanceof HttpException) {
                        listener.onRequestFailed("Error communicating with the server.");
                    } else {
                        listener.onRequestFailed("Something went wrong! Please try again.");
                    }
                    Log.e(AppKeys.TAG, "getUserLikes: " + throwable.getMessage(), throwable);
                });
    }

    /**
     * Callers learn nothing about success or failure; the outcome only reaches the log.
     */
    Disposable likeSwipeUser(final String userId) {
        return Injector.provideRemoteAppRepository().likeUser(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getStatus()) {
                        Log.d(AppKeys.TAG, "likeSwipeUser: SUCCESS");
                    } else {
                        Log.e(AppKeys.TAG, "likeSwipeUser: " + response.getMsg());
                    }
                }, throwable -> Log.e(AppKeys.TAG, "likeSwipeUser: " + throwable.getMessage(), throwable));
    }
}
