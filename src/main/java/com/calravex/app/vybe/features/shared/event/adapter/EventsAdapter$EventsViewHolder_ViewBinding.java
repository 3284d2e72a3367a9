/*
 * Fills the event row holder's view fields from its item view and clears them again on unbind; the
 * holder's constructor creates it through ButterKnife.bind.
 */
package com.calravex.app.vybe.features.shared.event.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calravex.app.vybe.R;

public class EventsAdapter$EventsViewHolder_ViewBinding implements Unbinder {
    private EventsAdapter.EventsViewHolder target;

    public EventsAdapter$EventsViewHolder_ViewBinding(EventsAdapter.EventsViewHolder target,
                                                      View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is missing from the inflated
        // layout or its view has another type.
        target.eventImage = Utils.findRequiredViewAsType(source, R.id.eventImage, "field 'eventImage'", AppCompatImageView.class);
        target.eventName = Utils.findRequiredViewAsType(source, R.id.eventName, "field 'eventName'", AppCompatTextView.class);
        target.eventDate = Utils.findRequiredViewAsType(source, R.id.eventDate, "field 'eventDate'", AppCompatTextView.class);
        target.eventLocation = Utils.findRequiredViewAsType(source, R.id.eventLocation, "field 'eventLocation'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        EventsAdapter.EventsViewHolder target = this.target;
        // A second unbind throws, because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.eventImage = null;
        target.eventName = null;
        target.eventDate = null;
        target.eventLocation = null;
    }
}
