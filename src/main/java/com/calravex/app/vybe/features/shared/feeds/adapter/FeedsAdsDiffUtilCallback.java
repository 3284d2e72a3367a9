/*
 * Tells DiffUtil how two mixed lists of feeds and ads line up when FeedsAdsAdapter.setData
 * replaces its contents. A null list counts as empty in the size methods.
 */
package com.calravex.app.vybe.features.shared.feeds.adapter;

import androidx.recyclerview.widget.DiffUtil;

import com.calravex.app.vybe.model.app.Feed;

import java.util.List;

public class FeedsAdsDiffUtilCallback extends DiffUtil.Callback {

    private List<Object> oldList;
    private List<Object> newList;

    FeedsAdsDiffUtilCallback(List<Object> oldList, List<Object> newList) {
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
        Object oldObject = oldList.get(oldItemPosition);
        Object newObject = newList.get(newItemPosition);

        // Any pair that includes a non-Feed, such as a native ad, is never the same item, so each
        // diff removes ads and inserts them again.
        if(oldObject instanceof Feed && newObject instanceof Feed){
            int oldFeedId = ((Feed) oldObject).getId();
            int newFeedId = ((Feed) newObject).getId();
            return newFeedId == oldFeedId;
        }
        return false;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        Object oldObject = oldList.get(oldItemPosition);
        Object newObject = newList.get(newItemPosition);

        // Only the two counts are compared, so a feed with new text but the same counts is not
        // marked as changed. With no change payload, a changed feed gets a full rebind.
        if(oldObject instanceof Feed && newObject instanceof Feed){
            int oldUpVotesCount = ((Feed)oldObject).getUpVotesCount();
            int newUpVotesCount = ((Feed)newObject).getUpVotesCount();

            int oldCommentsCount = ((Feed)oldObject).getCommentsCount();
            int newCommentsCount = ((Feed)newObject).getCommentsCount();

            return oldUpVotesCount == newUpVotesCount && oldCommentsCount == newCommentsCount;
        }
        return false;
    }
}
