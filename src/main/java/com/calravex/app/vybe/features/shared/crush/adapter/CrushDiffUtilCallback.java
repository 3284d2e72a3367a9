/*
 * Tells DiffUtil how two crush lists differ. Items are the same when their ids match, and their
 * contents are the same when their usernames are equal. As a result, a changed note or picture
 * alone is not reported as a change.
 */
package com.calravex.app.vybe.features.shared.crush.adapter;

import androidx.recyclerview.widget.DiffUtil;

import com.calravex.app.vybe.model.app.Crush;

import java.util.List;

public class CrushDiffUtilCallback extends DiffUtil.Callback {
    private List<Crush> oldList;
    private List<Crush> newList;

     CrushDiffUtilCallback(List<Crush> oldList, List<Crush> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        // A null list counts as empty, so DiffUtil never asks for items from it.
        return oldList != null ? oldList.size() : 0;
    }

    @Override
    public int getNewListSize() {
        return newList != null ? newList.size() : 0;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        int oldCrushId = oldList.get(oldItemPosition).getId();
        int newCrushId = newList.get(newItemPosition).getId();

        return newCrushId == oldCrushId;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        Crush oldCrush = oldList.get(oldItemPosition);
        Crush newCrush = newList.get(newItemPosition);
        return oldCrush.getUsername().equals(newCrush.getUsername());
    }
}
