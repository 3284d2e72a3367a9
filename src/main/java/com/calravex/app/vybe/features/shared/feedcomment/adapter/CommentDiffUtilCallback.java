/*
 * Tells DiffUtil how two comment lists differ. Rows match by id, contents match when
 * Comment.compareTo returns 0, and a changed creation time is reported as a Bundle payload. A null
 * list counts as empty when sizing. CommentAdapter and ReplyAdapter both pass the incoming list
 * first and the current list second.
 */
package com.calravex.app.vybe.features.shared.feedcomment.adapter;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import com.calravex.app.vybe.model.app.Comment;

import java.util.List;

public class CommentDiffUtilCallback extends DiffUtil.Callback {
    private List<Comment> newList;
    private List<Comment> oldList;

    CommentDiffUtilCallback(List<Comment> newList, List<Comment> oldList) {
        this.newList = newList;
        this.oldList = oldList;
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
        return newList.get(newItemPosition).getId() == oldList.get(oldItemPosition).getId();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // compareTo serves as the content check here, so its definition in Comment decides which
        // matched rows get rebound.
        return newList.get(newItemPosition).compareTo(oldList.get(oldItemPosition)) == 0;
    }

    @Nullable
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        final Comment newComment = newList.get(newItemPosition);
        final Comment oldComment = oldList.get(oldItemPosition);
        final Bundle bundle = new Bundle();
        // Only the creation time is compared for the payload. Any other change yields an empty
        // bundle.
        if (!newComment.getCreatedAt().equals(oldComment.getCreatedAt()))
            bundle.putString("createdAt", newComment.getCreatedAt());

        // Returning null means there is no partial payload, so the item is rebound in full.
        if (bundle.size() == 0) return null;
        return bundle;
    }
}
