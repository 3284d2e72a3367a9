/*
 * Sits between ChatView and ChatInteractor and passes itself as the listener for every request.
 * The listener callbacks become view updates: the progress indicator is hidden on each outcome,
 * then success or error is shown. Only the three server calls are added to the
 * CompositeDisposable. onDestroy clears the view first and then disposes, so a Firestore failure
 * that arrives later finds no view and is dropped.
 */
package com.calravex.app.vybe.features.shared.chat;

import com.calravex.app.vybe.model.app.User;
import com.calravex.app.vybe.model.app.chat.Message;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;

/**
 * Sends, answers and deletes the conversation's messages and loads the other user. Firestore
 * callbacks are not disposed by onDestroy, so every callback checks that the view is still set.
 */
public class ChatPresenter implements ChatInteractor.OnChatRequestFinishedListener {

    /**
     * Not final, because onDestroy sets it to null.
     */
    private ChatView chatView;
    private final ChatInteractor chatInteractor;
    /**
     * Holds only the server subscriptions, since Firestore tasks return no Disposable.
     */
    private final CompositeDisposable disposable;

    public ChatPresenter(ChatView chatView, ChatInteractor chatInteractor) {
        this.chatView = chatView;
        this.chatInteractor = chatInteractor;
        this.disposable = new CompositeDisposable();
    }

    public void onDestroy() {
        this.chatView = null;
        // Once disposed, a CompositeDisposable disposes at once anything added later, so a request
        // started after onDestroy is cancelled straight away.
        if (!disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public void doSendMessage(String conversationId, String message, String imageUrl,
                              HashMap<String, Object> voiceMap, HashMap<String, Object> replyMap,
                              HashMap<String, String> questionMap, String contentType) {
        chatInteractor.doSendMessage(conversationId, message, imageUrl, voiceMap, replyMap,
                questionMap, contentType, this);
    }

    public void doUpdateConversation(String conversationId, String otherFirebaseUid,
                                     String lastMessage, String conversationActionType) {
        chatInteractor.doUpdateConversation(conversationId, otherFirebaseUid, lastMessage,
                conversationActionType, this);
    }

    public void sendNewMessageNotification(String otherFirebaseUid, String senderDisplayName,
                                           String conversationId) {
        disposable.add(chatInteractor.sendNewMessageNotification(otherFirebaseUid,
                senderDisplayName, conversationId));
    }

    /**
     * The conversation's last message is set by the screen through doUpdateConversation.
     */
    public void updateQuestionMessage(Message message, String answer) {
        chatInteractor.updateQuestionMessage(message.getId(), answer, this);
    }

    /**
     * showProgress is false for the silent fetch made when the screen opens.
     */
    public void fetchUserWithFirebase(String firebaseUid, boolean showProgress) {
        // Each callback still calls showProgress(false), even after a silent fetch.
        if (showProgress && chatView != null) {
            chatView.showProgress(true);
        }
        disposable.add(chatInteractor.fetchUserWithFirebase(firebaseUid, this));
    }

    public void doUnMatchUser(int userId) {
        if (chatView != null) {
            chatView.showProgress(true);
        }
        disposable.add(chatInteractor.unMatchUser(userId, this));
    }

    public void deleteUsersChat(String conversationId) {
        chatInteractor.deleteUsersChat(conversationId);
    }

    @Override
    public void onUserFetched(User user) {
        if (chatView == null) return;
        chatView.showProgress(false);
        // A reply with a true status but no user is shown as the generic failure.
        if (user == null) {
            chatView.showChatRequestFailed("Something went wrong! Please try again.");
            return;
        }
        chatView.userFetchedSuccess(user);
    }

    @Override
    public void onUnMatchSuccess() {
        if (chatView == null) return;
        chatView.showProgress(false);
        chatView.onUnMatchUserSuccess();
    }

    @Override
    public void onChatRequestFailed(String errorMessage) {
        // This path also catches failed message sends, conversation updates and question answers,
        // and each of them hides the progress indicator.
        if (chatView == null) return;
        chatView.showProgress(false);
        chatView.showChatRequestFailed(errorMessage);
    }
}
