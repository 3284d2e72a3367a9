/*
 * Pages the feed list for FeedView. It tracks the page number and last-page flag, cancels an
 * in-flight page load on refresh, and marks each feed with whether to show an interest button.
 * Every request Disposable goes into one CompositeDisposable, which destroy() disposes after
 * clearing the view.
 */
package com.calravex.app.vybe.features.shared.feeds;

import android.text.TextUtils;

import com.calravex.app.vybe.model.app.Feed;
import com.calravex.app.vybe.model.app.PagedFeedData;
import com.calravex.app.vybe.utils.manager.DataManager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

class FeedPresenter implements FeedInteractor.OnRequestCompleteListener {
    private FeedView feedView;
    private FeedInteractor feedInteractor;
    private CompositeDisposable disposable;
    /**
     * Holds the most recent page request, so a fresh first-batch load can cancel it.
     */
    private Disposable feedRequest;
    private int pageNo;
    private boolean lastPage, firstBatch;

    FeedPresenter(FeedView view, FeedInteractor interactor) {
        this.feedView = view;
        this.feedInteractor = interactor;
        this.disposable = new CompositeDisposable();
        this.pageNo = 1;
    }

    void destroy() {
        feedView = null;
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    void getAllFeeds(boolean firstBatch) {
        this.firstBatch = firstBatch;
        if (firstBatch) {
            if (feedRequest != null) {
                // CompositeDisposable.remove also disposes the request, so a stale page response
                // cannot arrive after a refresh.
                disposable.remove(feedRequest);
            }
            pageNo = 1;
            lastPage = false;
            feedView.showProgress();
        }
        feedRequest = feedInteractor.getAllFeeds(pageNo, this);
        disposable.add(feedRequest);
    }

    void markFeedsAsRead() {
        if (!DataManager.isPendingCheckedBuzz()) {
            // No pending buzz alert
            return;
        }
        disposable.add(feedInteractor.markFeedsAsRead());
    }

    void dislikeFeedItem(int feedId) {
        disposable.add(feedInteractor.dislikeFeedItem(feedId));
    }

    void likeFeedItem(int feedId) {
        disposable.add(feedInteractor.likeFeedItem(feedId));
    }

    void addFeedItemReadCount(int feedId) {
        disposable.add(feedInteractor.addFeedItemReadCount(feedId));
    }

    void sendInterestedRequest(int requesterId) {
        disposable.add(feedInteractor.sendInterestedRequest(requesterId));
    }

    boolean isLastPage() {
        return lastPage;
    }

    /**
     * Items with no requester id hide the button. Otherwise the button shows only if that id is
     * not in the stored list. For example, with a stored list of 5 and 9, requester 9 is hidden
     * and requester 7 is shown.
     */
    private List<Feed> processFeedData(List<Feed> data) {
        List<Integer> requestIds = DataManager.getRequestIds();
        for (Feed item : data) {
            if (item.getRequesterId() == null) {
                item.setShowInterestButton(false);
            } else {
                item.setShowInterestButton(!requestIds.contains(item.getRequesterId()));
            }
        }
        return data;
    }

    @Override
    public void onRequestSuccess(PagedFeedData data) {
        if (feedView == null) return;

        if (data == null) {
            onRequestFailed("Something went wrong! Please try again.");
            return;
        }

        // A null or empty next-page URL marks the last page, but pageNo still advances. For
        // example, after the first page succeeds, pageNo goes from 1 to 2.
        if (TextUtils.isEmpty(data.getNextPageUrl())) {
            lastPage = true;
        }

        pageNo++;
        feedView.showFeedData(processFeedData(data.getData()), firstBatch);
    }

    /**
     * On failure pageNo is not changed, so the next call retries the same page. firstBatch tells
     * the view whether the failed load was a refresh.
     */
    @Override
    public void onRequestFailed(String msg) {
        if (feedView != null) {
            feedView.showErrorMessage(msg, firstBatch);
        }
    }
}
