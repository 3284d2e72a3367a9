/*
 * Callback contract for taps on a feed item, where each method receives the position of the tapped
 * item.
 */
package com.calravex.app.vybe.features.shared.feeds.listener;

public interface FeedItemClickListener {
    void onFeedItemClicked(int itemPosition);
    void onPlayButtonClicked(int itemPosition);

    void onInterestedButtonClicked(int itemPosition);

    void onLikeFeedItemClicked(int itemPosition);

    void onCommentFeedItemClicked(int itemPosition);
}
