/*
 * Sends the shared-profile screen's network requests through the remote repository and reports the
 * results to an OnRequestFinishedListener. Every request subscribes on the io scheduler and
 * observes on the Android main thread, so listener callbacks run where they can touch views. Most
 * methods pass a false status on with the server's message. A thrown error becomes one of two
 * fixed texts: one for a Retrofit HttpException, which is raised for a non-success HTTP reply, and
 * one for anything else, such as a network or parsing failure. Each method returns its Disposable
 * so the caller can cancel it, and block and unblock also edit the blocked-user list cached in
 * SessionManager.
 */
package com.calravex.app.vybe.features.hookup.sharedprofile;

import android.util.Log;

import java.util.List;

import com.calravex.app.vybe.injector.Injector;
import com.calravex.app.vybe.model.app.User;
import com.calravex.app.vybe.model.response.CrushRequest;
import com.calravex.app.vybe.model.response.MatchResponse;
import com.calravex.app.vybe.utils.keys.AppKeys;
import com.calravex.app.vybe.utils.manager.SessionManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.HttpException;

class SharedProfileInteractor {

    /**
     * The user from the response goes to onSuccess, which also handles a null user. Unlike
     * blocking and unblocking, an error here is also logged with its stack trace.
     */
    Disposable fetchUserProfile(String userId, final OnRequestFinishedListener requestFinishedListener) {
        return Injector.provideRemoteAppRepository()
                .getUserDetails(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getStatus()) {
                        requestFinishedListener.onSuccess(response.getUser());
                    } else {
                        requestFinishedListener.onFailed(response.getMsg());
                    }
                }, throwable -> {
                    if (throwable instanceof HttpException) {
                        requestFinishedListener.onFailed("Error communicating with the server.");
                    } else {
                        requestFinishedListener.onFailed("Something went wrong! Please try again.");
                    }
                    Log.e(AppKeys.TAG, "fetchUserProfile: " + throwable.getMessage(), throwable);
                });
    }

    /**
     * Blocking and unblocking both call toggleBlockUser with the user's id; only the cache edit
     * and the callbacks differ. Failures go to onCrushRequestFailed rather than onFailed, so the
     * presenter shows the message without closing the screen.
     */
    Disposable blockUser(User user, final OnRequestFinishedListener requestFinishedListener) {
        return Injector.provideRemoteAppRepository()
                .toggleBlockUser(user.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getStatus()) {
                        // The blocked user joins the cached blocked list that onSuccess checks.
                        List<User> blockedUsers = SessionManager.getBlockedUsers();
                        // add does not look for an existing entry, so blocking twice stores the
                        // user twice; the removeIf in unblockUser drops every entry with that id.
                        blockedUsers.add(user);
                        SessionManager.setBlockedUsers(blockedUsers);
                        requestFinishedListener.onBlockRequestSuccess();
                    } else {
                        requestFinishedListener.onCrushRequestFailed(response.getMsg());
                    }
                }, throwable -> {
                    if (throwable instanceof HttpException) {
                        requestFinishedListener.onCrushRequestFailed("Error communicating with the server.");
                    } else {
                        requestFinishedListener.onCrushRequestFailed("Something went wrong! Please try again.");
                    }
                });
    }

    /**
     * On success the same user is reported to onSuccess, and because its id has just left the
     * cached list, the presenter shows the profile rather than the blocked dialog. Failures use
     * onFailed, which in the presenter also dismisses the screen.
     */
    Disposable unblockUser(User user, final OnRequestFinishedListener requestFinishedListener) {
        return Injector.provideRemoteAppRepository()
                .toggleBlockUser(user.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getStatus()) {
                        // The unblocked user leaves the cached blocked list that onSuccess checks.
                        List<User> blockedUsers = SessionManager.getBlockedUsers();
                        // Entries are matched by id rather than by the User object, so an entry
                        // stored by an earlier block still matches this instance.
                        blockedUsers.removeIf(blocked -> blocked.getId() == user.getId());
                        SessionManager.setBlockedUsers(blockedUsers);
                        requestFinishedListener.onSuccess(user);
                    } else {
                        requestFinishedListener.onFailed(response.getMsg());
                    }
                }, throwable -> {
                    if (throwable instanceof HttpException) {
                        requestFinishedListener.onFailed("Error communicating with the server.");
                    } else {
                        requestFinishedListener.onFailed("Something went wrong! Please try again.");
                    }
                });
    }

    /**
     * Only a true status reaches the listener, through onLikeUserSuccess with the match part of
     * the response. A false status is dropped silently, and an error is only logged.
     */
    Disposable likeSwipeUser(String userId, final OnRequestFinishedListener requestFinishedListener) {
        return Injector.provideRemoteAppRepository()
                .likeUser(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getStatus()) {
                        requestFinishedListener.onLikeUserSuccess(response.getMatch());
                    }
                }, throwable -> Log.e(AppKeys.TAG, "likeSwipeUser: " + throwable.getMessage(), throwable));
    }

    /**
     * Takes no listener: success and error both only write to the log.
     */
    Disposable dislikeSwipeUser(String userId) {
        return Injector.provideRemoteAppRepository()
                .dislikeUser(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> Log.d(AppKeys.TAG, "dislikeSwipeUser: success")
                        , throwable -> Log.e(AppKeys.TAG, "dislikeSwipeUser: " + throwable.getMessage(), throwable));
    }

    /**
     * Both a false status and a thrown error end in onCrushRequestFailed, so the screen stays open
     * either way.
     */
    Disposable sendVybeCrushRequest(int userId, String message, final OnRequestFinishedListener listener) {
        return Injector.provideRemoteAppRepository()
                .sendCrushRequest(userId, message)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getStatus()) {
                        listener.onCrushRequestSuccess(response.getData());
                    } else {
                        listener.onCrushRequestFailed(response.getMsg());
                    }
                }, throwable -> {
                    if (throwable instanceof HttpException) {
                        listener.onCrushRequestFailed("Error communicating with the server.");
                    } else {
                        listener.onCrushRequestFailed("Something went wrong! Please try again.");
                    }
                    Log.e(AppKeys.TAG, "sendVybeCrushRequest: " + throwable.getMessage(), throwable);
                });
    }

    /**
     * There are two failure paths: onFailed for the profile fetch and unblock, and
     * onCrushRequestFailed for blocking and crush requests. onSuccess carries the fetched or
     * unblocked user.
     */
    interface OnRequestFinishedListener {
        void onSuccess(User user);

        void onFailed(String errorMessage);

        void onLikeUserSuccess(MatchResponse matchResponse);

        void onBlockRequestSuccess();

        void onCrushRequestSuccess(CrushRequest crushRequest);

        void onCrushRequestFailed(String message);

    }
}
