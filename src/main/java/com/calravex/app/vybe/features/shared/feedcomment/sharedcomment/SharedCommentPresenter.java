/*
 * Drives the shared comment screen between SharedCommentView and SharedCommentInteractor. It
 * starts requests, keeps each returned Disposable in one CompositeDisposable, and turns listener
 * callbacks into view updates. It also keeps the reply paging state: the next page number, whether
 * the last page was reached, and whether the current load is a first batch.
 */
package com.calravex.app.vybe.features.shared.feedcomment.sharedcomment;

import android.text.TextUtils;

import com.calravex.app.vybe.model.app.Comment;
import com.calravex.app.vybe.model.app.Feed;
import com.calravex.app.vybe.model.app.PagedData;

import io.reactivex.disposables.CompositeDisposable;

class SharedCommentPresenter implements SharedCommentInteractor.OnRequestCompletedListener {
    private SharedCommentView sharedCommentView;
    private SharedCommentInteractor sharedCommentInteractor;
    private CompositeDisposable disposable;
    /**
     * firstBatch remembers the flag of the latest reply request, so the success callback can tell
     * the view whether to replace or append.
     */
    private boolean lastPage, firstBatch;
    private int pageNo;

    SharedCommentPresenter(SharedCommentView view, SharedCommentInteractor interactor) {
        this.sharedCommentView = view;
        this.sharedCommentInteractor = interactor;
        this.disposable = new CompositeDisposable();
    }

    /**
     * The view is cleared before disposing. The failure callbacks check it for null, and dispose
     * stops any further emissions from queued requests.
     */
    void onDestroy() {
        sharedCommentView = null;
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    void reportComment(int feedId, int commentId) {
        disposable.add(sharedCommentInteractor.reportComment(feedId, commentId));
    }

    void getFeedItem(String feedLocalId) {
        disposable.add(sharedCommentInteractor.getFeedItem(feedLocalId, this));
    }

    void getCommentItem(String commentLocalId) {
        sharedCommentView.showProgressDialog(true);
        disposable.add(sharedCommentInteractor.getCommentItem(commentLocalId, this));
    }

    /**
     * pageNo starts at 0 as a field default, so the first call must pass firstBatch true. For
     * example: firstBatch true sets pageNo to 1, page 1 loads, and success bumps it to 2. The next
     * call with false then asks for page 2.
     */
    void getCommentReplies(int commentId, boolean firstBatch) {
        this.firstBatch = firstBatch;
        if (firstBatch) {
            lastPage = false;
            pageNo = 1;
        }
        sharedCommentView.showLoadingReplies(true);
        disposable.add(sharedCommentInteractor.getCommentReplies(commentId, pageNo, this));
    }

    boolean isLastPage() {
        return lastPage;
    }

    void addCommentReply(int feedItemId, String message, String commentLocalId) {
        disposable.add(sharedCommentInteractor.addCommentReply(feedItemId, message, commentLocalId, this));
    }

    void doDeleteComment(int commentId) {
        disposable.add(sharedCommentInteractor.deleteComment(commentId));
    }

    @Override
    public void onFeedItemRequestSuccess(Feed data) {
        if (data != null) {
            sharedCommentView.fillFeedView(data);
        }
    }

    @Override
    public void onCommentItemRequestSuccess(Comment comment) {
        // A null comment is handled as a failure, so the progress dialog shown by getCommentItem
        // is still dismissed.
        if (comment == null) {
            onCommentItemRequestFailed("Something went wrong! Please try again.");
            return;
        }
        sharedCommentView.showProgressDialog(false);
        sharedCommentView.fillCommentView(comment);
    }

    @Override
    public void onCommentItemRequestFailed(String msg) {
        if (sharedCommentView != null) {
            sharedCommentView.showProgressDialog(false);
            sharedCommentView.showLoadCommentError(msg);
        }
    }

    @Override
    public void onGetCommentRepliesSuccess(PagedData<Comment> data) {
        if (data == null) {
            onGetCommentRepliesFailed("Something went wrong! Please try again.");
            return;
        }
        // A page object with a null list is treated like a failure. In that case pageNo is not
        // advanced, so the same page is requested again.
        if (data.getData() == null) {
            onGetCommentRepliesFailed("Something went wrong! Please try again.");
            return;
        }
        // A null or empty next-page URL marks the end. pageNo is still incremented, and isLastPage
        // lets the caller stop asking for more.
        if (TextUtils.isEmpty(data.getNextPageUrl())) {
            lastPage = true;
        }

        pageNo++;
        sharedCommentView.showCommentReplyData(data.getData(), firstBatch);
    }

    @Override
    public void onGetCommentRepliesFailed(String errorMsg) {
        if (sharedCommentView != null) {
            sharedCommentView.showLoadingReplies(false);
            sharedCommentView.showErrorMessage(errorMsg);
        }
    }

    @Override
    public void onAddReplyRequestSuccess(Comment comment) {
        if (comment == null) {
            onAddReplyRequestFailed("Something went wrong! Please try again.");
            return;
        }
        sharedCommentView.addReplyToComment(comment);
    }

    /**
     * Every failed addCommentReply ends here: a false status, a thrown error or a null comment.
     * Each removes the top reply entry once, then shows the message.
     */
    @Override
    public void onAddReplyRequestFailed(String errorMsg) {
        if (sharedCommentView == null) {
            return;
        }
        sharedCommentView.removeReplyAtTop();
        sharedCommentView.showErrorMessage(errorMsg);
    }
}
