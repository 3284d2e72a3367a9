/*
 * Wraps the remote repository calls behind the shared comment screen: loading a feed item, loading
 * one comment, paging its replies, posting a reply, and deleting or reporting a comment. Each
 * method subscribes on the io scheduler and delivers on the Android main thread. Each returns its
 * Disposable so the presenter can hold it and cancel it. Results go back through
 * OnRequestCompletedListener for the four calls that take a listener. Delete and report only write
 * to the log.
 */
package com.calravex.app.vybe.features.shared.feedcomment.sharedcomment;

import android.util.Log;

import com.calravex.app.vybe.injector.Injector;
import com.calravex.app.vybe.model.app.Comment;
import com.calravex.app.vybe.model.app.Feed;
import com.calravex.app.vybe.model.app.PagedData;
import com.calravex.app.vybe.utils.keys.AppKeys;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.HttpException;

class SharedCommentInteractor {
    /**
     * Only a response whose status is true reaches the listener. A false status produces no
     * callback, and an error is only logged, so the screen gets no signal when the feed item fails
     * to load.
     */
    Disposable getFeedItem(String feedId, OnRequestCompletedListener callback) {
        return Injector.provideRemoteAppRepository()
                .getFeedItem(feedId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getStatus()) {
                        callback.onFeedItemRequestSuccess(response.getData());
                    }
                }, throwable -> Log.e(AppKeys.TAG, "getFeedItem: " + throwable.getMessage(), throwable));
    }

    Disposable getCommentItem(String commentLocalId, OnRequestCompletedListener callback) {
        return Injector.provideRemoteAppRepository()
                .getCommentItem(commentLocalId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    // A response whose status is false is passed on with the server's own message.
                    // A thrown error is mapped to one of two fixed strings below.
                    if (res.getStatus()) {
                        callback.onCommentItemRequestSuccess(res.getData());
                    } else {
                        callback.onCommentItemRequestFailed(res.getMsg());
                    }
                }, throwable -> {
                    // Retrofit's RxJava adapter raises HttpException for a non-2xx HTTP reply. Any
                    // other throwable, such as a network or parsing failure, gets the generic
                    // retry message instead.
                    if (throwable instanceof HttpException) {
                        callback.onCommentItemRequestFailed("Error communicating with the server.");
                    } else {
                        callback.onCommentItemRequestFailed("Something went wrong! Please try again.");
                    }
                    Log.e(AppKeys.TAG, "getCommentItem: " + throwable.getMessage(), throwable);
                });
    }

    /**
     * pageNo is forwarded unchanged. The presenter owns the page counter and advances it only
     * after a successful page.
     */
    Disposable getCommentReplies(int commentId, int pageNo, OnRequestCompletedListener callback) {
        return Injector.provideRemoteAppRepository()
                .getCommentReplies(commentId, pageNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getStatus()) {
                        callback.onGetCommentRepliesSuccess(response.getData());
                    } else {
                        callback.onGetCommentRepliesFailed(response.getMsg());
                    }
                }, throwable -> {
                    if (throwable instanceof HttpException) {
                        callback.onGetCommentRepliesFailed("Error communicating with the server.");
                    } else {
                        callback.onGetCommentRepliesFailed("Something went wrong! Please try again.");
                    }
                    Log.e(AppKeys.TAG, "getCommentReplies: " + throwable.getMessage(), throwable);
                });
    }

    /**
     * The reply goes through the same feed-item comment endpoint as a top-level comment, with
     * commentLocalId passed along with the feed item id and text.
     */
    Disposable addCommentReply(int feedItemId, String message, String commentLocalId, OnRequestCompletedListener callback) {
        return Injector.provideRemoteAppRepository()
                .addFeedItemComment(feedItemId, message, commentLocalId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getStatus()) {
                        callback.onAddReplyRequestSuccess(response.getData());
                    } else {
                        callback.onAddReplyRequestFailed(response.getMsg());
                    }
                }, throwable -> {
                    if (throwable instanceof HttpException) {
                        callback.onAddReplyRequestFailed("Error communicating with the server.");
                    } else {
                        callback.onAddReplyRequestFailed("Something went wrong! Please try again.");
                    }
                    Log.e(AppKeys.TAG, "addCommentReply: " + throwable.getMessage(), throwable);
                });
    }

    /**
     * Takes no listener. Any emitted response is logged as success without checking its status,
     * and errors are only logged.
     */
    Disposable deleteComment(int commentId) {
        return Injector.provideRemoteAppRepository()
                .deleteFeedItemComment(commentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> Log.d(AppKeys.TAG, "deleteComment: SUCCESS"),
                        throwable -> Log.e(AppKeys.TAG, "deleteComment: " + throwable.getMessage(), throwable));
    }

    /**
     * Like deleteComment, this reports nothing back to the screen. Success is logged for any
     * response, whatever its status.
     */
    Disposable reportComment(int feedId, int commentId) {
        return Injector.provideRemoteAppRepository()
                .reportFeedItemComment(feedId, commentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> Log.d(AppKeys.TAG, "reportComment: SUCCESS"),
                        throwable -> Log.e(AppKeys.TAG, "reportComment: " + throwable.getMessage(), throwable));
    }

    /**
     * The presenter implements this listener. Because of observeOn in each chain, every callback
     * runs on the main thread.
     */
    interface OnRequestCompletedListener {
        void onCommentItemRequestSuccess(Comment comment);

        void onCommentItemRequestFailed(String msg);

        void onFeedItemRequestSuccess(Feed data);

        void onGetCommentRepliesSuccess(PagedData<Comment> data);

        void onGetCommentRepliesFailed(String errorMsg);

        void onAddReplyRequestSuccess(Comment comment);

        void onAddReplyRequestFailed(String errorMsg);
    }
}
