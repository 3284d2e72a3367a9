/*
 * Runs the crush request calls against the remote repository, each subscribed on the io scheduler
 * with results delivered on the Android main thread, and returns the Disposable so the caller can
 * cancel it. The two list loads and acceptRequest report through an OnRequestFinishedListener. A
 * response whose status is true passes its data on, a false status passes the server's message,
 * and a thrown error becomes one of two fixed messages depending on whether it is an
 * HttpException. rejectRequest and updateChatConversationId only log their outcome.
 */
package com.calravex.app.vybe.features.shared.crush;

import android.util.Log;

import com.calravex.app.vybe.injector.Injector;
import com.calravex.app.vybe.model.app.Crush;
import com.calravex.app.vybe.model.app.User;
import com.calravex.app.vybe.utils.keys.AppKeys;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.HttpException;

public class VybeCrushInteractor {

    /**
     * These callbacks run on the main thread; the list loads use onGetRequestSuccess and onFailed,
     * while acceptRequest uses the two reply methods.
     */
    interface OnRequestFinishedListener {
        void onGetRequestSuccess(List<Crush> data);

        void onFailed(String msg);

        void onReplyRequestSuccess(User user);

        void onReplyRequestFailed(String msg);
    }

    /**
     * Loads the crush requests returned by the repository's getPendingCrushRequest and reports
     * them with the same success and failure split as the other list load.
     */
    Disposable getPendingCrushRequest(OnRequestFinishedListener listener) {
        return Injector.provideRemoteAppRepository()
                .getPendingCrushRequest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getStatus()) {
                        listener.onGetRequestSuccess(response.getData());
                    } else {
                        listener.onFailed(response.getMsg());
                    }
                }, throwable -> {
                    // Retrofit raises HttpException for non-2xx responses; other throwables, such
                    // as network or parsing failures, fall through to the generic retry message.
                    if (throwable instanceof HttpException) {
                        listener.onFailed("Error communicating with the server.");
                    } else {
                        listener.onFailed("Something went wrong! Please try again.");
                    }
                    Log.e(AppKeys.TAG, "authenticateUser: " + throwable.getMessage(), throwable);
                });
    }

    /**
     * The crush requests this user sent, reported like getPendingCrushRequest.
     */
    Disposable getSentRequests(OnRequestFinishedListener listener) {
        return Injector.provideRemoteAppRepository()
                .getSentRequests()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getStatus()) {
                        listener.onGetRequestSuccess(response.getData());
                    } else {
                        listener.onFailed(response.getMsg());
                    }
                }, throwable -> {
                    if (throwable instanceof HttpException) {
                        listener.onFailed("Error communicating with the server.");
                    } else {
                        listener.onFailed("Something went wrong! Please try again.");
                    }
                    Log.e(AppKeys.TAG, "getSentRequests: " + throwable.getMessage(), throwable);
                });
    }

    /**
     * Sends a DECLINE reply. No listener is taken, so the caller gets no success or failure signal
     * and the outcome appears only in the log.
     */
    Disposable rejectRequest(int crushId) {
        return Injector.provideRemoteAppRepository()
                .replyCrushRequest(crushId, "DECLINE")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> Log.d(AppKeys.TAG, "rejectRequest: success"),
                        throwable -> Log.e(AppKeys.TAG, "rejectRequest: " + throwable.getMessage(), throwable));
    }

    /**
     * Sends an ACCEPT reply. When the status is true, the returned User goes to
     * onReplyRequestSuccess; otherwise the message goes to onReplyRequestFailed.
     */
    Disposable acceptRequest(int crushId, OnRequestFinishedListener listener) {
        return Injector.provideRemoteAppRepository()
                .replyCrushRequest(crushId, "ACCEPT")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getStatus()) {
                        listener.onReplyRequestSuccess(response.getData());
                    } else {
                        listener.onReplyRequestFailed(response.getMsg());
                    }
                }, throwable -> {
                    if (throwable instanceof HttpException) {
                        listener.onReplyRequestFailed("Error communicating with the server.");
                    } else {
                        listener.onReplyRequestFailed("Something went wrong! Please try again.");
                    }
                    Log.e(AppKeys.TAG, "acceptRequest: " + throwable.getMessage(), throwable);
                });
    }

    /**
     * Posts the conversation id for the matched user. A false status and a thrown error are both
     * only logged, so the caller cannot tell whether the id was stored.
     */
    Disposable updateChatConversationId(int matchedUserId, String conversationId) {
        return Injector.provideRemoteAppRepository()
                .updateConversationId(matchedUserId, conversationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getStatus()) {
                        Log.d(AppKeys.TAG, "updateChatConversationId: SUCCESS");
                    } else {
                        Log.e(AppKeys.TAG, "updateChatConversationId: Error communicating with the server.");
                    }
                }, throwable -> {
                    Log.e(AppKeys.TAG, "updateChatConversationId: " + throwable.getMessage(), throwable);
                });
    }
}
