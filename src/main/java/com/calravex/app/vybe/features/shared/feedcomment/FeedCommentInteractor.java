/*
 * Runs comment requests for a feed item against the remote app repository: posting a top-level
 * comment or a reply, loading pages of comments or of one comment's replies, and deleting or
 * reporting a comment. Each method subscribes on the io scheduler, observes on the Android main
 * thread, and returns the Disposable so the caller can cancel it. A response whose status is true
 * sends its payload to the listener's success callback. Otherwise the server's msg goes to the
 * failure callback, and a thrown error becomes one of two fixed messages and is logged.
 */
package com.calravex.app.vybe.features.shared.feedcomment;

import android.util.Log;

import com.calravex.app.vybe.injector.Injector;
import com.calravex.app.vybe.model.app.Comment;
import com.calravex.app.vybe.model.app.PagedData;
import com.calravex.app.vybe.utils.keys.AppKeys;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.HttpException;

/**
 * Holds no fields, so calls do not depend on each other; the only link between a request and its
 * result is the listener passed in with it.
 */
class FeedCommentInteractor {

    /**
     * Callbacks come in success and failure pairs, one pair per request kind, and each request
     * reports only through its own pair, on the main thread.
     */
    interface OnRequestCompletedListener {
        void onAddCommentRequestSuccess(Comment message);

        void onAddCommentRequestFailed(String error);

        void onAddReplyRequestSuccess(Comment message);

        void onAddReplyRequestFailed(String error);

        void onGetCommentRequestSuccess(PagedData<Comment> data);

        void onGetCommentRequestFailed(String error);

        /**
         * Position is never sent to the server; the interactor hands back the caller's value
         * unchanged so the result stays tied to it.
         */
        void onGetCommentRepliesSuccess(PagedData<Comment> data, int position);

        void onGetCommentRepliesFailed(String error, int position);
    }

    FeedCommentInteractor() {
    }

    Disposable addFeedItemComment(final int id,
                                  final String comment,
                                  final OnRequestCompletedListener listener) {
        // This is the same repository call as addCommentReply but with a null parent id, and its
        // outcomes go to the comment callbacks rather than the reply ones.
        return Injector.provideRemoteAppRepository().addFeedItemComment(id, comment, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A delivered response can still be a failure: status false sends the server's
                    // msg to the failure callback. The payload is not checked here, so a null
                    // comment reaches the success callback as null.
                    if (response.getStatus())
                        listener.onAddCommentRequestSuccess(response.getData());
                    else
                        listener.onAddCommentRequestFailed(response.getMsg());
                }, throwable -> {
                    // Retrofit's HttpException, raised for a non-2xx reply, gets the
                    // server-communication message; any other error, such as a network or parsing
                    // failure, gets the generic retry message. The listener is told before the
                    // error is logged.
                    if (throwable instanceof HttpException)
                        listener.onAddCommentRequestFailed("Error communicating with the server.");
                    else
                        listener.onAddCommentRequestFailed("Something went wrong! Please try again.");
                    Log.e(AppKeys.TAG, "addFeedItemComment: " + throwable.getMessage(), throwable);
                });
    }

    /**
     * Matches addFeedItemComment step for step, except that parentId is forwarded and every
     * outcome goes to the reply callbacks.
     */
    Disposable addCommentReply(final int id,
                               final String comment,
                               final String parentId,
                               final OnRequestCompletedListener listener) {
        return Injector.provideRemoteAppRepository().addFeedItemComment(id, comment, parentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getStatus())
                        listener.onAddReplyRequestSuccess(response.getData());
                    else
                        listener.onAddReplyRequestFailed(response.getMsg());
                }, throwable -> {
                    if (throwable instanceof HttpException)
                        listener.onAddReplyRequestFailed("Error communicating with the server.");
                    else
                        listener.onAddReplyRequestFailed("Something went wrong! Please try again.");
                    Log.e(AppKeys.TAG, "addCommentReply: " + throwable.getMessage(), throwable);
                });
    }

    Disposable getComments(final int id,
                           final int pageNo,
                           final OnRequestCompletedListener listener) {
        // The page number is sent exactly as given; this class does not advance it, so the caller
        // must track which page comes next.
        return Injector.provideRemoteAppRepository().getComments(id, pageNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getStatus())
                        listener.onGetCommentRequestSuccess(response.getData());
                    else
                        listener.onGetCommentRequestFailed(response.getMsg());
                }, throwable -> {
                    if (throwable instanceof HttpException)
                        listener.onGetCommentRequestFailed("Error communicating with the server.");
                    else
                        listener.onGetCommentRequestFailed("Something went wrong! Please try again.");
                    Log.e(AppKeys.TAG, "getComments: " + throwable.getMessage(), throwable);
                });
    }

    Disposable getCommentReplies(final int parentId,
                                 final int pageNo,
                                 final int position,
                                 final OnRequestCompletedListener listener) {
        // The position is captured by both lambdas and passed back with every outcome, including
        // the fixed messages for thrown errors.
        return Injector.provideRemoteAppRepository().getCommentReplies(parentId, pageNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getStatus())
                        listener.onGetCommentRepliesSuccess(response.getData(), position);
                    else
                        listener.onGetCommentRepliesFailed(response.getMsg(), position);
                }, throwable -> {
                    if (throwable instanceof HttpException)
                        listener.onGetCommentRepliesFailed("Error communicating with the server.", position);
                    else
                        listener.onGetCommentRepliesFailed("Something went wrong! Please try again.", position);
                    Log.e(AppKeys.TAG, "getCommentReplies: " + throwable.getMessage(), throwable);
                });
    }

    /**
     * Takes no listener: success and failure are only logged, so the caller learns nothing of the
     * outcome beyond the returned Disposable.
     */
    Disposable deleteComment(final int commentId) {
        return Injector.provideRemoteAppRepository().deleteFeedItemComment(commentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> Log.d(AppKeys.TAG, "deleteComment: SUCCESS"), throwable -> {
                    Log.e(AppKeys.TAG, "deleteComment: " + throwable.getMessage(), throwable);
                });
    }

    /**
     * Like delete, a report only logs its outcome.
     */
    Disposable reportComment(final int feedId,
                             final int commentId) {
        // Unlike deleteComment, this sends the feed id together with the comment id.
        return Injector.provideRemoteAppRepository().reportFeedItemComment(feedId, commentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> Log.d(AppKeys.TAG, "reportComment: SUCCESS"), throwable -> {
                    Log.e(AppKeys.TAG, "reportComment: " + throwable.getMessage(), throwable);
                });
    }
}
