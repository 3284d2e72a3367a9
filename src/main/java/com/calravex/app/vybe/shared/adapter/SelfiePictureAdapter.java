/*
 * Shows a list of strings as selfie thumbnails and marks at most one row as selected. Each string
 * is the final path segment of the picture's address. A click does not change the selection
 * itself; it only reports the row's adapter position to the listener. The selection changes
 * through setSelectedPosition, which notifies the old and new rows with a SelectionChanged
 * payload. The payload-aware bind then redraws only their selection marks instead of reloading
 * their images.
 */
package com.calravex.app.vybe.shared.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.calravex.app.vybe.R;
import com.calravex.app.vybe.shared.listener.PictureClickListener;
import com.calravex.app.vybe.utils.app.ImageUtils;

import java.util.List;

public class SelfiePictureAdapter extends RecyclerView.Adapter<SelfiePictureAdapter.SelfiePictureViewHolder> {

    private final List<String> data;
    private final PictureClickListener listener;
    /**
     * Starts at NO_POSITION (-1), which matches no row, so no row shows a selection mark until a
     * position is set.
     */
    private int selectedItem = RecyclerView.NO_POSITION;

    public SelfiePictureAdapter(List<String> data, PictureClickListener listener) {
        this.data = data;
        this.listener = listener;
    }

    @NonNull
    @Override
    public SelfiePictureAdapter.SelfiePictureViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.selfie_item, parent, false);
        return new SelfiePictureAdapter.SelfiePictureViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull SelfiePictureAdapter.SelfiePictureViewHolder holder, int position) {
        holder.bind(data.get(position));
    }

    /**
     * Payload-aware bind: an empty payload list falls back to a full bind, while a
     * SelectionChanged payload only refreshes the selection marks and leaves the image load alone.
     */
    @Override
    public void onBindViewHolder(@NonNull SelfiePictureViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            // The base class's three-argument bind calls the two-argument onBindViewHolder, so an
            // empty payload list gets a full bind that includes the image load.
            super.onBindViewHolder(holder, position, payloads);
        } else {
            // Only the first payload is checked; any other payload type at index 0 leaves the row
            // untouched.
            if (payloads.get(0) instanceof SelectionChanged) holder.initSelector();
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public String getItemAt(int itemPosition) {
        return data.get(itemPosition);
    }

    public void setSelectedPosition(int position) {
        int previousItem = this.selectedItem;
        this.selectedItem = position;
        // Example: moving the selection from 2 to 5 refreshes row 2 to hide its marks and row 5 to
        // show them; passing the current position notifies that single row twice.
        notifyItemChanged(previousItem, new SelectionChanged());
        notifyItemChanged(selectedItem, new SelectionChanged());
    }

    public int getSelectedItem() {
        return selectedItem;
    }

    class SelfiePictureViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.selfieImage)
        AppCompatImageView selfieImage;
        @BindView(R.id.selectorBgView)
        View selectorBgView;
        @BindView(R.id.selectorIcon)
        AppCompatImageView selectorIcon;

        public SelfiePictureViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        public void bind(String url) {
            initSelector();
            // The data item is joined to a fixed endpoint path, so the list holds only trailing
            // identifiers, not full addresses.
            String imageUrl = "https://media.example/vybe/api/auth-check/getprofilepic/" + url;
            // override(400) makes Glide size the decoded image to 400 by 400 pixels, and the
            // placeholder drawable shows until the load completes.
            Glide.with(itemView.getContext()).load(ImageUtils.getUrlWithHeaders(imageUrl)).placeholder(R.drawable.ic_dp).override(400).into(selfieImage);
        }

        public void initSelector() {
            // Both marks are visible only on the row whose adapter position equals selectedItem.
            // INVISIBLE keeps their layout space, so selecting a row never changes its size.
            selectorBgView.setVisibility(selectedItem == getAdapterPosition() ? View.VISIBLE : View.INVISIBLE);
            selectorIcon.setVisibility(selectedItem == getAdapterPosition() ? View.VISIBLE : View.INVISIBLE);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be NO_POSITION while the row is being removed, and that value
            // is passed on to the listener unchanged.
            listener.onItemSelected(getAdapterPosition());
        }
    }
    /**
     * Used only as a marker: instances carry no data and are recognised in the payload bind by
     * their type alone.
     */
    private static class SelectionChanged {}
}
