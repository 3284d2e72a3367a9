/*
 * Connects the comment view to the interactor: it forwards user actions as requests, collects
 * every returned Disposable in one CompositeDisposable, and turns the interactor's callbacks into
 * view updates. It also keeps the paging state for top-level comments: a page counter, whether the
 * server has reported no further page, and the first-batch flag of the latest load. After destroy,
 * the view is cleared and pending requests are disposed.
 */
package com.calravex.app.vybe.features.shared.feedcomment;

import android.text.TextUtils;

import com.calravex.app.vybe.model.app.Comment;
import com.calravex.app.vybe.model.app.PagedData;

import io.reactivex.disposables.CompositeDisposable;

class FeedCommentPresenter implements FeedCommentInteractor.OnRequestCompletedListener {
    private final FeedCommentInteractor feedCommentInteractor;
    /**
     * Every request is added here so destroy can cancel them all together; once disposed, a
     * CompositeDisposable disposes anything added later straight away.
     */
    private final CompositeDisposable disposable;
    private FeedCommentView feedCommentView;
    /**
     * Next page of top-level comments to request; it starts at 1 and advances only on a successful
     * load.
     */
    private int pageNo;
    private boolean firstBatch;
    private boolean lastPage;

    FeedCommentPresenter(FeedCommentView feedCommentView,
                         FeedCommentInteractor feedCommentInteractor) {
        this.feedCommentView = feedCommentView;
        this.feedCommentInteractor = feedCommentInteractor;
        this.disposable = new CompositeDisposable();
        this.pageNo = 1;
    }

    /**
     * The failure callbacks test the view for null and do nothing once it has been cleared here.
     */
    void destroy() {
        feedCommentView = null;
        if (!disposable.isDisposed()) disposable.dispose();
    }

    void reportComment(int feedId, int commentId) {
        disposable.add(feedCommentInteractor.reportComment(feedId, commentId));
    }

    void addFeedItemComment(int id, String comment) {
        disposable.add(feedCommentInteractor.addFeedItemComment(id, comment, this));
    }

    void addCommentReply(int feedId, String comment, String parentId) {
        disposable.add(feedCommentInteractor.addCommentReply(feedId, comment, parentId, this));
    }

    /**
     * Example: getComments(id, true) resets to page 1 and shows progress; on success pageNo
     * becomes 2, and getComments(id, false) then asks for page 2 without touching lastPage or
     * progress. A failed load leaves pageNo unchanged, so the next call retries the same page.
     */
    void getComments(int id, boolean firstBatch) {
        this.firstBatch = firstBatch;
        if (firstBatch) {
            lastPage = false;
            pageNo = 1;
            feedCommentView.showProgress();
        }
        disposable.add(feedCommentInteractor.getComments(id, pageNo, this));
    }

    /**
     * This pageNo parameter shadows the field: the caller picks the reply page, and the top-level
     * page counter is not touched.
     */
    void getCommentReplies(final int parentId, final int pageNo, final int position) {
        disposable.add(feedCommentInteractor.getCommentReplies(parentId, pageNo, position, this));
    }

    void doDeleteComment(int commentId) {
        disposable.add(feedCommentInteractor.deleteComment(commentId));
    }

    boolean isLastPage() {
        return lastPage;
    }

    @Override
    public void onAddCommentRequestSuccess(Comment comment) {
        // A success with no comment goes down the failure path, so the view still gets
        // removeCommentAtTop and the generic error message.
        if (comment == null) {
            onAddCommentRequestFailed("Something went wrong! Please try again.");
            return;
        }
        feedCommentView.addCommentToForum(comment);
    }

    @Override
    public void onAddCommentRequestFailed(String error) {
        if (feedCommentView == null) return;

        feedCommentView.removeCommentAtTop();
        feedCommentView.doShowErrorMessage(error);
    }

    @Override
    public void onAddReplyRequestSuccess(Comment comment) {
        if (comment == null) {
            onAddReplyRequestFailed("Something went wrong! Please try again.");
            return;
        }
        feedCommentView.addReplyToComment(comment);
    }

    @Override
    public void onAddReplyRequestFailed(String error) {
        if (feedCommentView == null) return;

        feedCommentView.removeReplyAtTop();
        feedCommentView.doShowErrorMessage(error);
    }

    @Override
    public void onGetCommentRequestSuccess(PagedData<Comment> data) {
        // A null or empty next-page URL marks the last page; pageNo is still incremented, and the
        // stored firstBatch flag reaches the view with the list.
        if (TextUtils.isEmpty(data.getNextPageUrl())) lastPage = true;
        pageNo++;
        feedCommentView.showCommentData(data.getData(), firstBatch);
    }

    @Override
    public void onGetCommentRequestFailed(String error) {
        if (feedCommentView != null)
            feedCommentView.showGetCommentsErrorMessage(error, firstBatch);
    }

    @Override
    public void onGetCommentRepliesSuccess(PagedData<Comment> data, int position) {
        // A missing page and a page without a list are both reported through the failure path,
        // with the generic message and the same position.
        if (data == null) {
            onGetCommentRepliesFailed("Something went wrong! Please try again.", position);
            return;
        }
        if (data.getData() == null) {
            onGetCommentRepliesFailed("Something went wrong! Please try again.", position);
            return;
        }
        feedCommentView.showCommentReplyData(data, position);
    }

    @Override
    public void onGetCommentRepliesFailed(String error, int position) {
        if (feedCommentView != null) {
            feedCommentView.doCommentRepliesDataError(position);
            feedCommentView.doShowErrorMessage(error);
        }
    }
}
