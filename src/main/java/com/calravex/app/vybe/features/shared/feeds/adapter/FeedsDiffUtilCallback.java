/*
 * Diff callback for lists that hold only Feed objects. Items match by id, and contents match when
 * the up vote and comment counts are both equal. For a changed item it returns a Bundle holding
 * only the counts that differ. A null list counts as empty in the size methods.
 */
package com.calravex.app.vybe.features.shared.feeds.adapter;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import com.calravex.app.vybe.model.app.Feed;

import java.util.List;

public class FeedsDiffUtilCallback extends DiffUtil.Callback {

    private List<Feed> oldList;
    private List<Feed> newList;

    FeedsDiffUtilCallback(List<Feed> oldList, List<Feed> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList != null ? oldList.size() : 0;
    }

    @Override
    public int getNewListSize() {
        return newList != null ? newList.size() : 0;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        int oldFeedId = oldList.get(oldItemPosition).getId();
        int newFeedId = newList.get(newItemPosition).getId();
        return newFeedId == oldFeedId;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        int oldUpVotesCount = oldList.get(oldItemPosition).getUpVotesCount();
        int newUpVotesCount = newList.get(newItemPosition).getUpVotesCount();

        int oldCommentsCount = oldList.get(oldItemPosition).getCommentsCount();
        int newCommentsCount = newList.get(newItemPosition).getCommentsCount();

        return oldUpVotesCount == newUpVotesCount && oldCommentsCount == newCommentsCount;
    }

    @Nullable
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        Feed newFeed = newList.get(newItemPosition);
        Feed oldFeed = oldList.get(oldItemPosition);

        // Example: old 5 up votes and 3 comments, new 6 and 3, gives a Bundle holding only
        // upVotesCount 6. DiffUtil hands this Bundle to the adapter as the change payload.
        Bundle diff = new Bundle();

        if (newFeed.getUpVotesCount() != oldFeed.getUpVotesCount()) {
            // Up Votes Count has changed
            diff.putInt("upVotesCount", newFeed.getUpVotesCount());
        }

        if (newFeed.getCommentsCount() != oldFeed.getCommentsCount()) {
            // Comments Count has changed
            diff.putInt("commentsCount", newFeed.getCommentsCount());
        }

        // Null tells DiffUtil there is no partial change, so the row is rebound in full.
        if (diff.size() == 0) {
            return null;
        }

        return diff;
    }
}
