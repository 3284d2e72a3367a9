/*
 * Wraps the remote repository calls of the feed list: paging all feeds, liking, disliking,
 * counting reads, marking feeds as read, and sending an interest request. Each call runs on the io
 * scheduler and returns on the main thread. The Disposable goes back to FeedPresenter. Only
 * getAllFeeds reports to a listener. The other calls log their outcome, and two of them also
 * update DataManager state.
 */
package com.calravex.app.vybe.features.shared.feeds;

import android.util.Log;

import com.calravex.app.vybe.injector.Injector;
import com.calravex.app.vybe.model.app.PagedFeedData;
import com.calravex.app.vybe.utils.keys.AppKeys;
import com.calravex.app.vybe.utils.manager.DataManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.HttpException;

class FeedInteractor {
    Disposable getAllFeeds(int pageNo, OnRequestCompleteListener callback) {
        return Injector.provideRemoteAppRepository()
                .getAllFeeds(pageNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getStatus()) {
                        // The listener receives the feeds block from inside the response data, not
                        // the outer data object. A false status forwards the server message
                        // instead.
                        callback.onRequestSuccess(response.getData().getFeeds());
                    } else {
                        callback.onRequestFailed(response.getMsg());
                    }
                }, throwable -> {
                    // An HttpException signals a non-2xx HTTP reply from Retrofit. Any other
                    // throwable falls through to the generic retry text.
                    if (throwable instanceof HttpException) {
                        callback.onRequestFailed("Error communicating with the server.");
                    } else {
                        callback.onRequestFailed("Something went wrong! Please try again.");
                    }
                    Log.e(AppKeys.TAG, "getAllFeeds: " + throwable.getMessage(), throwable);
                });
    }

    /**
     * Fire-and-forget: a false status or an error is written to the log, and nothing reaches the
     * screen.
     */
    Disposable dislikeFeedItem(int feedId) {
        return Injector.provideRemoteAppRepository()
                .dislikeFeedItem(feedId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    if (res.getStatus()) {
                        Log.d(AppKeys.TAG, "dislikeFeedItem: Success");
                    } else {
                        Log.e(AppKeys.TAG, "dislikeFeedItem: " + res.getMsg());
                    }
                }, throwable -> Log.e(AppKeys.TAG, "dislikeFeedItem: " + throwable.getMessage(), throwable));
    }

    Disposable likeFeedItem(int feedId) {
        return Injector.provideRemoteAppRepository()
                .likeFeedItem(feedId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    if (res.getStatus()) {
                        Log.d(AppKeys.TAG, "likeFeedItem: Success");
                    } else {
                        Log.e(AppKeys.TAG, "likeFeedItem: " + res.getMsg());
                    }
                }, throwable -> Log.e(AppKeys.TAG, "likeFeedItem: " + throwable.getMessage(), throwable));
    }

    /**
     * Like the like and dislike calls, this only logs its outcome.
     */
    Disposable addFeedItemReadCount(int feedId) {
        return Injector.provideRemoteAppRepository()
                .addFeedItemCount(feedId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    if (res.getStatus()) {
                        Log.d(AppKeys.TAG, "addFeedItemReadCount: Success");
                    } else {
                        Log.e(AppKeys.TAG, "addFeedItemReadCount: " + res.getMsg());
                    }
                }, throwable -> Log.e(AppKeys.TAG, "addFeedItemReadCount: " + throwable.getMessage(), throwable));
    }

    /**
     * The pending flag is cleared on any emitted response, without checking its status. On an
     * error the flag stays set, so FeedPresenter.markFeedsAsRead will send the request again next
     * time.
     */
    Disposable markFeedsAsRead() {
        return Injector.provideRemoteAppRepository()
                .markFeedsAsRead()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> DataManager.setPendingCheckedBuzz(false),
                        throwable -> Log.e(AppKeys.TAG, "markFeedsAsRead: " + throwable.getMessage(), throwable));
    }

    Disposable sendInterestedRequest(int requesterId) {
        return Injector.provideRemoteAppRepository()
                .showInterest(requesterId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getStatus()) {
                        // On success the requester id is added to the stored request id list.
                        // FeedPresenter.processFeedData reads that list to hide the interest
                        // button.
                        List<Integer> requestIds = DataManager.getRequestIds();
                        requestIds.add(requesterId);
                        DataManager.saveRequestIds(requestIds);
                        Log.d(AppKeys.TAG, "showInterest: Success");
                    } else {
                        Log.e(AppKeys.TAG, "showInterest: " + response.getMsg());
                    }
                }, throwable -> Log.e(AppKeys.TAG, "showInterest: " + throwable.getMessage(), throwable));
    }

    interface OnRequestCompleteListener {
        void onRequestSuccess(PagedFeedData data);

        void onRequestFailed(String msg);
    }
}
