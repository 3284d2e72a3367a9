/*
 * Compares two lists of users for a RecyclerView diff. Two users count as the same item when their
 * ids match, and as unchanged when both username and age match. A changed pair yields a Bundle
 * holding only the new values that differ. DiffUtil calls the size methods first, then the item
 * check, and runs the content and payload checks only on pairs it has already matched.
 */
package com.calravex.app.vybe.features.shared.userlikes.adapter;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import com.calravex.app.vybe.model.app.User;

import java.util.List;

public class LikesDiffUtilCallback extends DiffUtil.Callback {

    private List<User> oldList;
    private List<User> newList;

    LikesDiffUtilCallback(List<User> oldList, List<User> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        // A null list counts as empty, so a diff against null reports every item of the other list
        // as inserted or removed.
        return oldList != null ? oldList.size() : 0;
    }

    @Override
    public int getNewListSize() {
        return newList != null ? newList.size() : 0;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        int oldId = oldList.get(oldItemPosition).getId();
        int newId = newList.get(newItemPosition).getId();
        return newId == oldId;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        String oldUsername = oldList.get(oldItemPosition).getUsername();
        String newUsername = newList.get(newItemPosition).getUsername();

        String oldAge = oldList.get(oldItemPosition).getAge();
        String newAge = newList.get(newItemPosition).getAge();

        return oldUsername.equals(newUsername) && oldAge.equals(newAge);
    }

    @Nullable
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        User newModel = newList.get(newItemPosition);
        User oldModel = oldList.get(oldItemPosition);

        Bundle diff = new Bundle();

        if (!newModel.getUsername().equals(oldModel.getUsername())) {
            diff.putString("username", newModel.getUsername());
        }

        if (!newModel.getAge().equals(oldModel.getAge())) {
            diff.putString("age", newModel.getAge());
        }

        // Example: with the same username and an age going from "24" to "25", the Bundle holds
        // only the key age mapped to "25". When no field differs, the method returns null rather
        // than an empty Bundle.
        if (diff.size() == 0) {
            return null;
        }
        return diff;
    }


}
