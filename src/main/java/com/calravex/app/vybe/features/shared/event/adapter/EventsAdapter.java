/*
 * Shows a list that mixes events and native ads in a RecyclerView, choosing a row type for each
 * item by its class. getItemViewType drives both onCreateViewHolder and onBindViewHolder, so both
 * must accept the same item kinds. Event rows are filled by the inner holder, while ad rows are
 * only inflated here. updateData replaces the list contents in place and lets DiffUtil dispatch
 * the changes, and taps on event rows reach the listener as adapter positions.
 */
package com.calravex.app.vybe.features.shared.event.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.calravex.app.vybe.R;
import com.calravex.app.vybe.features.hookup.main.viewholder.UnifiedNativeAdViewHolder;
import com.calravex.app.vybe.features.shared.event.listener.EventItemClickListener;
import com.calravex.app.vybe.model.app.Event;
import com.calravex.app.vybe.utils.app.DateUtils;
import com.calravex.app.vybe.utils.app.ImageUtils;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.List;

public class EventsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Stored by reference, not copied: updateData clears and refills this same list, so the
     * caller's list object changes along with it.
     */
    private final List<Object> data;
    private static final int EVENT_ITEM_VIEW_TYPE = 0;
    private static final int UNIFIED_NATIVE_AD_VIEW_TYPE = 1;
    private final EventItemClickListener listener;

    public EventsAdapter(List<Object> data, EventItemClickListener listener) {
        this.data = data;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Determining the layout to use based on the view type
        switch (viewType) {
            case EVENT_ITEM_VIEW_TYPE:
            // Any unknown view type also falls back to the event layout.
            default:
                // Create the event item
                View eventsItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.event_item, parent, false);
                return new EventsViewHolder(eventsItemView);
            case UNIFIED_NATIVE_AD_VIEW_TYPE:
                // Create the ad item
                View unifiedNativeLayoutView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.native_event_ad_item, parent, false);
                return new UnifiedNativeAdViewHolder(unifiedNativeLayoutView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case UNIFIED_NATIVE_AD_VIEW_TYPE:
                // Ad items are not bound here
                break;

            case EVENT_ITEM_VIEW_TYPE:
            // Anything that is not an ad is cast to Event here, so the list may hold only
            // those two kinds.
            default:
                // Bind the event item to the view holder
                Event event = (Event) data.get(position);
                ((EventsViewHolder) holder).bind(event);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object recyclerViewItem = data.get(position);
        // EventActivity's loader gives UnifiedNativeAds, which are not NativeAds.
        if (recyclerViewItem instanceof NativeAd || recyclerViewItem instanceof UnifiedNativeAd) {
            return UNIFIED_NATIVE_AD_VIEW_TYPE;
        }
        return EVENT_ITEM_VIEW_TYPE;
    }

    public void updateData(List<Object> newEventList) {
        // The diff is computed before clear because the callback reads this same data list as its
        // old list; clearing first would leave the old side empty.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new EventAdsDiffUtilCallback(data, newEventList));
        data.clear();
        data.addAll(newEventList);
        // Dispatching after the contents are replaced means the RecyclerView receives
        // notifications that match the new data.
        diffResult.dispatchUpdatesTo(this);
    }

    /**
     * Returns the raw item, which may be an ad rather than an Event, so callers must check its
     * type.
     */
    public Object getItemAt(int position) {
        return data.get(position);
    }

    /**
     * Event item holder
     */
    class EventsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.eventImage)
        AppCompatImageView eventImage;

        @BindView(R.id.eventName)
        AppCompatTextView eventName;

        @BindView(R.id.eventDate)
        AppCompatTextView eventDate;

        @BindView(R.id.eventLocation)
        AppCompatTextView eventLocation;

        /**
         * The views are bound through ButterKnife here, before any bind call, because bind writes
         * straight into these fields.
         */
        EventsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read at click time, so it follows moves from later updates; while
            // the row is being removed it can be RecyclerView.NO_POSITION.
            listener.onEventItemClicked(getAdapterPosition());
        }

        void bind(Event event) {
            eventName.setText(event.getEventName());

            // The day and the start time are each parsed with their own input and output patterns,
            // then joined as "day, time".
            String dateVal = String.format("%s, %s", DateUtils.parseDateTime(event.getDate(),
                    DateUtils.inputPattern, DateUtils.outputPattern),
                    DateUtils.parseDateTime(event.getStartTime(), DateUtils.inputPattern_2,
                            DateUtils.outputPattern_2));
            eventDate.setText(dateVal);

            eventLocation.setText(event.getLocation());
            String imageLink = event.getImageVideoUrl();
            doSetImage(imageLink, eventImage);
        }

        private void doSetImage(String imageLink, ImageView imageView) {
            // A null or empty image value is passed on as null instead of being appended to the
            // base address.
            if (TextUtils.isEmpty(imageLink)) {
                glideGetImage(null, imageView);
                return;
            }
            // Any other stored value is appended to a fixed base address to form the image
            // address.
            imageLink = "https://media.example/app/api/auth-check/geteventpic/" + imageLink;
            glideGetImage(imageLink, imageView);
        }

        private void glideGetImage(String imageLink, ImageView imageView) {
            // override(200) makes Glide decode the image at 200 by 200 pixels, and the placeholder
            // shows until the load completes.
            Glide.with(itemView.getContext()).load(ImageUtils.getUrlWithHeaders(imageLink)).
                    placeholder(R.drawable.ic_image).override(200).into(imageView);
        }
    }
}
