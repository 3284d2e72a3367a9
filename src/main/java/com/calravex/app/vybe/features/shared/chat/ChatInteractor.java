/*
 * Two kinds of work run side by side here. The three server calls go through the injected remote
 * repository on the io scheduler and hand back a Disposable that the caller has to keep. The
 * Firestore writes return nothing and report only failures. A successful send, update or answer is
 * seen only through whatever Firestore listener the screen has open. Sending a message and
 * updating its conversation are separate calls that do not wait on each other, so either one can
 * succeed while the other fails.
 */
package com.calravex.app.vybe.features.shared.chat;

import android.util.Log;

import com.calravex.app.vybe.injector.Injector;
import com.calravex.app.vybe.model.app.User;
import com.calravex.app.vybe.shared.types.ConversationActionType;
import com.calravex.app.vybe.utils.app.ServerUtils;
import com.calravex.app.vybe.utils.keys.AppKeys;
import com.calravex.app.vybe.utils.manager.SessionManager;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import retrofit2.HttpException;

/**
 * Runs the conversation's remote requests and its Firestore writes to Messages and Conversations;
 * results reach the listener on the main thread. Firestore tasks cannot be disposed, so their
 * callbacks may arrive after the screen is gone.
 */
public class ChatInteractor {

    /**
     * onChatRequestFailed receives either the server's own msg text or one of two fixed strings,
     * never the raw exception text.
     */
    interface OnChatRequestFinishedListener {
        void onUserFetched(User user);

        void onUnMatchSuccess();

        void onChatRequestFailed(String errorMessage);
    }

    /**
     * The server's status flag decides success, not the HTTP code. A true status passes the user
     * on even if it is null, and the presenter treats a null user as a failure.
     */
    Disposable fetchUserWithFirebase(String firebaseUid, OnChatRequestFinishedListener listener) {
        return Injector.provideRemoteAppRepository()
                .doFetchUserWithFirebaseId(firebaseUid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getStatus()) {
                        listener.onUserFetched(response.getUser());
                    } else {
                        listener.onChatRequestFailed(response.getMsg());
                    }
                }, throwable -> {
                    // Retrofit raises HttpException for a non-2xx reply. Anything else, such as an
                    // IO or parsing error, gets the generic text.
                    if (throwable instanceof HttpException) {
                        listener.onChatRequestFailed("Error communicating with the server.");
                    } else {
                        listener.onChatRequestFailed("Something went wrong! Please try again.");
                    }
                    Log.e(AppKeys.TAG, "fetchUserWithFirebase: " + throwable.getMessage(), throwable);
                });
    }

    /**
     * Works like fetchUserWithFirebase: a false status carries the server's msg, and a thrown
     * error is split into HTTP and other errors.
     */
    Disposable unMatchUser(int userId, OnChatRequestFinishedListener listener) {
        return Injector.provideRemoteAppRepository()
                .unmatchUserAccount(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getStatus()) {
                        listener.onUnMatchSuccess();
                    } else {
                        listener.onChatRequestFailed(response.getMsg());
                    }
                }, throwable -> {
                    if (throwable instanceof HttpException) {
                        listener.onChatRequestFailed("Error communicating with the server.");
                    } else {
                        listener.onChatRequestFailed("Something went wrong! Please try again.");
                    }
                    Log.e(AppKeys.TAG, "unMatchUser: " + throwable.getMessage(), throwable);
                });
    }

    /**
     * Fire and forget: the message is already stored, so a lost push is only logged.
     */
    Disposable sendNewMessageNotification(String otherFirebaseUid, String username, String conversationId) {
        // The presenter adds this Disposable to its composite, so leaving the screen can cancel a
        // push that is still pending.
        return Injector.provideRemoteAppRepository()
                .doSendChatNotification(otherFirebaseUid, username, conversationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> Log.d(AppKeys.TAG, "sendNewMessageNotification: " + response.getStatus()),
                        throwable -> Log.e(AppKeys.TAG, "sendNewMessageNotification: " + throwable.getMessage(), throwable));
    }

    /**
     * The server sets milliseconds; until then the sender's own listener sees it null, which the
     * screen takes as a fresh local message.
     */
    void doSendMessage(String conversationId, String message, String imageUrl,
                       HashMap<String, Object> voiceMap, HashMap<String, Object> replyMap,
                       HashMap<String, String> questionMap, String contentType,
                       OnChatRequestFinishedListener listener) {
        // Null image, voice, reply or question arguments are put in as they are, so the stored
        // message still has those keys, with null values.
        Map<String, Object> fields = new HashMap<>();
        fields.put(ServerUtils.CONVERSATION_ID, conversationId);
        fields.put(ServerUtils.MESSAGE, message);
        fields.put(ServerUtils.IMAGE_URL_PATH, imageUrl);
        fields.put(ServerUtils.VOICE, voiceMap);
        fields.put(ServerUtils.REPLY_TO, replyMap);
        fields.put(ServerUtils.CHAT_QUESTION, questionMap);
        fields.put(ServerUtils.CONTENT_TYPE, contentType);
        // The sender is read from the session at call time, not passed in by the caller.
        fields.put(ServerUtils.SENDER, SessionManager.getUserFirebaseUid());
        // MILLISECONDS uses the server timestamp, while the conversation's LAST_UPDATED below uses
        // the device clock.
        fields.put(ServerUtils.MILLISECONDS, FieldValue.serverTimestamp());
        // Each new message starts as unread.
        fields.put(ServerUtils.STATUS_PATH, "unread");
        // add() gives the document a generated id. That id is never returned, and success is not
        // reported.
        FirebaseFirestore.getInstance()
                .collection(ServerUtils.MESSAGES_DATABASE_NAME)
                .add(fields)
                .addOnFailureListener(e -> {
                    listener.onChatRequestFailed("Something went wrong! Please try again.");
                    Log.e(AppKeys.TAG, "doSendMessage: " + e.getMessage(), e);
                });
    }

    /**
     * A new conversation is written whole. An old one only gets its last-message fields, but is
     * written whole when it no longer exists (deleted from the list, or opened by its stored id
     * before anything was sent), so it shows up in both users' lists again.
     */
    void doUpdateConversation(String conversationId, String otherFirebaseUid, String lastMessage,
                              String actionType, OnChatRequestFinishedListener listener) {
        // The uid is read once so that the partial map and the full map name the same last user.
        final String myUid = SessionManager.getUserFirebaseUid();
        Map<String, Object> latest = new HashMap<>();
        latest.put(ServerUtils.LAST_MESSAGE, lastMessage);
        latest.put(ServerUtils.LAST_USER, myUid);
        // Stored as a decimal string of the device's current milliseconds, not as a number.
        latest.put(ServerUtils.LAST_UPDATED, String.valueOf(System.currentTimeMillis()));
        latest.put(ServerUtils.LAST_MESSAGE_STATUS, "unread");
        // The full map is the four last-message fields plus the id, the user pair (this user
        // first) and this user's trybe.
        Map<String, Object> whole = new HashMap<>(latest);
        whole.put(ServerUtils.ID, conversationId);
        whole.put(ServerUtils.USERS, Arrays.asList(myUid, otherFirebaseUid));
        whole.put(ServerUtils.TRYBE, SessionManager.getUserTrybe());

        final DocumentReference conversation = FirebaseFirestore.getInstance()
                .collection(ServerUtils.CONVERSATIONS_DATABASE_NAME)
                .document(conversationId);
        // The constant is the receiver of equals, so a null action type safely takes the update
        // path.
        if (ConversationActionType.NEW_CONVERSATION.equals(actionType)) {
            setConversation(conversation, whole, listener);
        } else {
            // update() fails when the document does not exist. The fallback runs on any failure,
            // though, including a network error, and then overwrites the document whole.
            conversation.update(latest)
                    .addOnFailureListener(e -> setConversation(conversation, whole, listener));
        }
    }

    private void setConversation(DocumentReference conversation, Map<String, Object> whole,
                                 OnChatRequestFinishedListener listener) {
        // set() replaces the whole document. The log tag names doUpdateConversation because that
        // is its only caller.
        conversation.set(whole)
                .addOnFailureListener(e -> {
                    listener.onChatRequestFailed("Something went wrong! Please try again.");
                    Log.e(AppKeys.TAG, "doUpdateConversation: " + e.getMessage(), e);
                });
    }

    /**
     * Only this user's slot of the question map is written, so the other user's answer stays.
     */
    void updateQuestionMessage(String messageId, String answer, OnChatRequestFinishedListener listener) {
        // The dotted path writes one key inside the question map and leaves the map's other keys
        // alone. The update fails if the message document no longer exists.
        FirebaseFirestore.getInstance()
                .collection(ServerUtils.MESSAGES_DATABASE_NAME)
                .document(messageId)
                .update(ServerUtils.CHAT_QUESTION + "." + SessionManager.getUserFirebaseUid(), answer)
                .addOnFailureListener(e -> {
                    listener.onChatRequestFailed("Something went wrong! Please try again.");
                    Log.e(AppKeys.TAG, "updateQuestionMessage: " + e.getMessage(), e);
                });
    }

    /**
     * Fire and forget: runs as the screen closes after an unmatch, so failures are only logged.
     */
    void deleteUsersChat(String conversationId) {
        // None of these deletes is awaited, and the conversation delete and the message deletes
        // have no set order.
        final FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        firestore.collection(ServerUtils.CONVERSATIONS_DATABASE_NAME)
                .document(conversationId)
                .delete();
        // Messages are found by their conversation-id field, and each match is deleted by its own
        // request. A failure of any single delete is not observed.
        firestore.collection(ServerUtils.MESSAGES_DATABASE_NAME)
                .whereEqualTo(ServerUtils.CONVERSATION_ID, conversationId)
                .get()
                .addOnSuccessListener(messages -> {
                    for (QueryDocumentSnapshot message : messages) {
                        firestore.collection(ServerUtils.MESSAGES_DATABASE_NAME)
                                .document(message.getId())
                                .delete();
                    }
                })
                .addOnFailureListener(e -> Log.e(AppKeys.TAG, "deleteUsersChat: " + e.getMessage(), e));
    }
}
