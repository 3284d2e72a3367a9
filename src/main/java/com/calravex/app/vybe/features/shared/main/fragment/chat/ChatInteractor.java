/*
 * Runs the chat screen's data calls against the remote app repository and Firestore.
 * fetchMatchedUsers loads one page of matched users on an io thread and reports back on the main
 * thread through OnLoadMatchedUsersFinishedListener. Both a false status and any thrown error
 * become a user-facing message. updateChatConversationId only logs its outcome, and
 * doDeleteUserConversation starts a Firestore delete without observing the result. The two Rx
 * methods return their Disposable so the caller can cancel the request.
 */
package com.calravex.app.vybe.features.shared.main.fragment.chat;

import android.util.Log;

import com.calravex.app.vybe.injector.Injector;
import com.calravex.app.vybe.model.app.MatchedUser;
import com.calravex.app.vybe.model.app.PagedData;
import com.calravex.app.vybe.utils.keys.AppKeys;
import com.google.firebase.firestore.FirebaseFirestore;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.HttpException;

public class ChatInteractor {

    /**
     * For each fetch, exactly one of these two methods is called, on the main thread.
     */
    interface OnLoadMatchedUsersFinishedListener {
        void onMatchUserDataSuccess(PagedData<MatchedUser> users, int likedMe, int pendingRequest);

        void onMatchUserDataFailed(String e);
    }

    /**
     * page is passed straight to the repository; the caller decides which page comes next.
     */
    Disposable fetchMatchedUsers(int page, OnLoadMatchedUsersFinishedListener callbacks) {
        return Injector.provideRemoteAppRepository()
                .getMatchedUsers(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    // A response whose status is false is reported as a server error, and its data
                    // is ignored.
                    if (res.getStatus()) {
                        callbacks.onMatchUserDataSuccess(res.getUsers(), res.getLikedMe(), res.getPendingRequest());
                    } else {
                        callbacks.onMatchUserDataFailed("Error communicating with the server.");
                    }
                }, throwable -> {
                    // Retrofit HTTP errors get the server message, and any other throwable gets
                    // the generic retry message; the throwable is logged in both cases.
                    if (throwable instanceof HttpException) {
                        callbacks.onMatchUserDataFailed("Error communicating with the server.");
                    } else {
                        callbacks.onMatchUserDataFailed("Something went wrong! Please try again.");
                    }
                    Log.e(AppKeys.TAG, "fetchMatchedUsers: " + throwable.getMessage(), throwable);
                });

    }

    /**
     * Deletes the document with this id in the Conversations collection; the returned task is
     * discarded, so completion and failure are not reported.
     */
    void doDeleteUserConversation(String conversation) {
        FirebaseFirestore.getInstance()
                .collection("Conversations")
                .document(conversation)
                .delete();
    }

    /**
     * The outcome is only logged, so callers get no success or failure signal.
     */
    Disposable updateChatConversationId(int receivingId, String conversationId) {
        return Injector.provideRemoteAppRepository()
                .updateConversationId(receivingId, conversationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    Log.d(AppKeys.TAG, "updateChatConversationId: " + res.getStatus());
                }, throwable -> {
                    Log.e(AppKeys.TAG, "updateChatConversationId: " + throwable.getMessage(), throwable);
                });
    }
}
