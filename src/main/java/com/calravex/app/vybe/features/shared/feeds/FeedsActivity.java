package com.calravex.app.vybe.features.shared.feeds;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calravex.app.vybe.R;
import com.calravex.app.vybe.features.shared.feedcomment.FeedCommentActivity;
import com.calravex.app.vybe.features.shared.feeds.actions.SentInterestChanged;
import com.calravex.app.vybe.features.shared.feeds.adapter.FeedsAdsAdapter;
import com.calravex.app.vybe.features.shared.feeds.listener.FeedItemClickListener;
import com.calravex.app.vybe.model.app.Feed;
import com.calravex.app.vybe.shared.base.BaseActivity;
import com.calravex.app.vybe.utils.app.ServerUtils;
import com.calravex.app.vybe.utils.keys.AppKeys;

import java.util.ArrayList;
import java.util.List;

/**
 * The Buzz feed: pages of posts with like, comment, "interested" and play. FeedsAdsAdapter is
 * used because only its rows carry the play and interested controls; no ad is mixed in, as the
 * feed asks the ads stand-in for none and it offers no NativeAd loader.
 */
public class FeedsActivity extends BaseActivity implements FeedView, FeedItemClickListener {

    @BindView(R.id.feedsRv) RecyclerView feedsRv;
    @BindView(R.id.feedsPb) ProgressBar feedsPb;
    @BindView(R.id.loadMorePb) ProgressBar loadMorePb;
    @BindView(R.id.feedsEmptyView) View feedsEmptyView;
    @BindView(R.id.feedsErrorView) View feedsErrorView;
    @BindView(R.id.feedsErrorTv) AppCompatTextView feedsErrorTv;

    private FeedPresenter presenter;
    private FeedsAdsAdapter adapter;
    // Stops a second page request while one is in flight.
    private boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feeds);
        // The presenter must exist before initRecyclerView, whose scroll listener calls it.
        presenter = new FeedPresenter(this, new FeedInteractor());
        initRecyclerView();
        getFeeds();
        // Opening the feed is what clears the unread-buzz dot; nothing is sent unless it is set.
        presenter.markFeedsAsRead();
    }

    private void initRecyclerView() {
        feedsRv.setLayoutManager(new LinearLayoutManager(this));
        feedsRv.setItemAnimator(new DefaultItemAnimator());
        adapter = new FeedsAdsAdapter(new ArrayList<>(), this);
        feedsRv.setAdapter(adapter);
        feedsRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Next page once the list cannot scroll further down.
                if (dy <= 0 || recyclerView.canScrollVertically(1)) return;
                // isLastPage stops requests once the presenter has no further pages.
                if (loading || presenter.isLastPage()) return;
                // Set before the request, so further scroll events while it runs send nothing.
                loading = true;
                loadMorePb.setVisibility(View.VISIBLE);
                presenter.getAllFeeds(false);
            }
        });
    }

    private void getFeeds() {
        // With no network, nothing is requested and loading stays false, so a retry can start.
        if (ServerUtils.isNetworkUnavailable(this)) {
            showErrorMessage(getString(R.string.no_network_connection), true);
            return;
        }
        // Also set for the first page, so scrolling cannot request page two while page one loads.
        loading = true;
        presenter.getAllFeeds(true);
    }

    @OnClick(R.id.back_button)
    void onBackButtonClicked() {
        finish();
    }

    @OnClick(R.id.reload_btn)
    void onReloadButtonClicked() {
        getFeeds();
    }

    private void showState(View shown) {
        // Exactly one of the four is visible; loadMorePb is handled separately.
        feedsPb.setVisibility(shown == feedsPb ? View.VISIBLE : View.GONE);
        feedsRv.setVisibility(shown == feedsRv ? View.VISIBLE : View.GONE);
        feedsEmptyView.setVisibility(shown == feedsEmptyView ? View.VISIBLE : View.GONE);
        feedsErrorView.setVisibility(shown == feedsErrorView ? View.VISIBLE : View.GONE);
    }

    /** The feed at a tapped position, or null for a stale position or a non-feed row. */
    private Feed feedAt(int position) {
        // Guards against positions from rows that are gone or not yet bound.
        if (position < 0 || position >= adapter.getItemCount()) return null;
        Object item = adapter.getItemAt(position);
        return item instanceof Feed ? (Feed) item : null;
    }

    @Override
    public void showFeedData(List<Feed> data, boolean firstBatch) {
        // Cleared on every result, success or failure, so paging can resume.
        loading = false;
        loadMorePb.setVisibility(View.GONE);
        if (firstBatch) {
            // Only an empty first page shows the empty note. An empty later page adds nothing.
            if (data.isEmpty()) {
                showState(feedsEmptyView);
                return;
            }
            // The adapter receives its own copy of the list.
            adapter.setData(new ArrayList<>(data));
            showState(feedsRv);
        } else {
            adapter.updateUserData(new ArrayList<>(data));
        }
    }

    @Override
    public void showErrorMessage(String msg, boolean firstBatch) {
        loading = false;
        loadMorePb.setVisibility(View.GONE);
        if (firstBatch) {
            feedsErrorTv.setText(msg);
            showState(feedsErrorView);
        } else {
            // A failed later page keeps the posts already shown.
            showErrorMessageToast(msg);
        }
    }

    @Override
    public void showProgress() {
        showState(feedsPb);
    }

    @Override
    public void onFeedItemClicked(int itemPosition) {
        Feed feed = feedAt(itemPosition);
        if (feed == null) return;
        presenter.addFeedItemReadCount(feed.getId());
    }

    @Override
    public void onPlayButtonClicked(int itemPosition) {
        Feed feed = feedAt(itemPosition);
        if (feed == null) return;
        String link = feed.getLink();
        if (TextUtils.isEmpty(link)) {
            showErrorMessageToast(getString(R.string.video_play_error));
            return;
        }
        // Covers a link that no installed app can open (ActivityNotFoundException) as well as
        // other launch failures.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (Exception e) {
            showErrorMessageToast(getString(R.string.video_play_error));
        }
    }

    @Override
    public void onInterestedButtonClicked(int itemPosition) {
        Feed feed = feedAt(itemPosition);
        // Without a requester id nothing is sent and the button stays.
        if (feed == null || feed.getRequesterId() == null) return;
        presenter.sendInterestedRequest(feed.getRequesterId());
        // Hidden at once; the interactor saves the id on success so later pages hide it too.
        feed.setShowInterestButton(false);
        // The payload lets the row redraw only the interested control.
        adapter.updateItemAt(feed, itemPosition, new SentInterestChanged());
    }

    @Override
    public void onLikeFeedItemClicked(int itemPosition) {
        Feed feed = feedAt(itemPosition);
        if (feed == null) return;
        // Called before the row flips its own icon and count, so the feed still holds the old
        // state; the feed is updated to match without a rebind (null payload).
        boolean liked = feed.isLikedByUser();
        if (liked) {
            presenter.dislikeFeedItem(feed.getId());
        } else {
            presenter.likeFeedItem(feed.getId());
        }
        // For example, 5 likes become 4 when the post was liked, or 6 when it was not. Nothing
        // stops the count going below zero.
        feed.setUpVotesCount(liked ? feed.getUpVotesCount() - 1 : feed.getUpVotesCount() + 1);
        feed.setLikedByUser(!liked);
        adapter.updateItemAt(feed, itemPosition, null);
    }

    @Override
    public void onCommentFeedItemClicked(int itemPosition) {
        Feed feed = feedAt(itemPosition);
        if (feed == null) return;
        Intent intent = new Intent(this, FeedCommentActivity.class);
        intent.putExtra(AppKeys.FEED_OBJECT, feed);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // The presenter goes before super so no result reaches a destroyed activity.
        presenter.destroy();
        super.onDestroy();
    }
}
