/*
 * Drives paged loading of matched users for a ChatView. getMatchedUsers(true) resets to page 1 and
 * shows the loading state, while false requests the next page. The interactor calls back into this
 * presenter, which advances pageNo and flags the last page when a response has no next-page URL.
 * All requests are held in one CompositeDisposable, which onDestroy disposes after dropping the
 * view.
 */
package com.calravex.app.vybe.features.shared.main.fragment.chat;

import android.text.TextUtils;

import com.calravex.app.vybe.model.app.MatchedUser;
import com.calravex.app.vybe.model.app.PagedData;

import io.reactivex.disposables.CompositeDisposable;

public class ChatPresenter implements ChatInteractor.OnLoadMatchedUsersFinishedListener {

    private ChatView chatView;
    private final ChatInteractor chatInteractor;
    private final CompositeDisposable disposable;

    /**
     * Next page to request; it starts at 1 and advances only after a successful response.
     */
    private int pageNo;
    /**
     * Set once a page arrives with an empty next-page URL; cleared only by a first-batch request
     * made while a view is attached.
     */
    private boolean lastPage;
    /**
     * Records whether the most recent request was a first batch; exposed through isFirstBatch.
     */
    private boolean firstBatch;

    public ChatPresenter(ChatView chatView, ChatInteractor chatInteractor) {
        this.chatView = chatView;
        this.chatInteractor = chatInteractor;
        this.disposable = new CompositeDisposable();
        this.pageNo = 1;
    }

    /**
     * Disposing cancels in-flight requests so their callbacks do not run after the view is
     * dropped.
     */
    public void onDestroy() {
        this.chatView = null;
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public void getMatchedUsers(boolean firstBatch) {
        this.firstBatch = firstBatch;

        // The reset happens only when a view is attached; without one the request still goes out
        // with the current pageNo.
        if (firstBatch) {
            if (chatView != null) {
                lastPage = false;
                pageNo = 1;
                chatView.showLoadingMatchedUsersProgress();
            }
        }

        // For example, after pages 1 and 2 have loaded, pageNo is 3, so a non-first call asks for
        // page 3.
        disposable.add(chatInteractor.fetchMatchedUsers(pageNo, this));
    }

    public void deleteConversation(String conversation) {
        chatInteractor.doDeleteUserConversation(conversation);
    }

    public void updateChatConversationId(int receivingId, String conversationId) {
        disposable.add(chatInteractor.updateChatConversationId(receivingId, conversationId));
    }

    public boolean isFirstBatch() {
        return firstBatch;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    @Override
    public void onMatchUserDataSuccess(PagedData<MatchedUser> users, int likedMe, int pendingRequest) {
        // A null page or null list is shown as an error and leaves pageNo unchanged, so the same
        // page is requested again next time.
        if (users == null) {
            chatView.showMatchUsersError("Something went wrong! Please try again.");
            return;
        }

        if (users.getData() == null) {
            chatView.showMatchUsersError("Something went wrong! Please try again.");
            return;
        }

        // TextUtils.isEmpty treats a null and an empty next-page URL alike, and either marks this
        // as the final page.
        if (TextUtils.isEmpty(users.getNextPageUrl())) {
            lastPage = true;
        }

        // Increment the Page
        pageNo++;
        // The content is handed over before the loading indicator is dismissed.
        chatView.showMatchUsersContent(users.getData(), likedMe, pendingRequest);
        chatView.dismissLoadingMatchedUsersProgress();
    }

    @Override
    public void onMatchUserDataFailed(String error) {
        chatView.showMatchUsersError(error);
    }
}
