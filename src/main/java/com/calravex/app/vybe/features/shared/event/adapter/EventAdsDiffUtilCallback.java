/*
 * Compares two mixed lists of events and ad objects so DiffUtil can work out row changes for the
 * events adapter. Only Event entries can match. A pair is the same item when both are events with
 * equal ids, and its contents are unchanged when the name and date strings are also equal. Any
 * pair involving an ad is reported as different.
 */
package com.calravex.app.vybe.features.shared.event.adapter;

import androidx.recyclerview.widget.DiffUtil;

import com.calravex.app.vybe.model.app.Event;

import java.util.List;

public class EventAdsDiffUtilCallback extends DiffUtil.Callback {
    private List<Object> oldList;
    private List<Object> newList;

    EventAdsDiffUtilCallback(List<Object> oldList, List<Object> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        // A null list counts as empty, so diffing from or to null gives only insertions or only
        // removals.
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

        return oldObject instanceof Event && newObject instanceof Event
                && ((Event) oldObject).getId() == ((Event) newObject).getId();

    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        Object oldObject = oldList.get(oldItemPosition);
        Object newObject = newList.get(newItemPosition);

        if (!(oldObject instanceof Event) || !(newObject instanceof Event)) {
            return false;
        }

        String oldName = ((Event) oldObject).getEventName();
        String newName = ((Event) newObject).getEventName();

        String oldDate = ((Event) oldObject).getDate();
        String newDate = ((Event) newObject).getDate();

        return oldName.equals(newName) && oldDate.equals(newDate);
    }
}
