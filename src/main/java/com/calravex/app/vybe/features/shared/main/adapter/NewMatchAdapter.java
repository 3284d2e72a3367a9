/*
 * Lays out a short strip of match entries in which the entry's id picks the row kind. Id -1 gives
 * a likes counter, id 0 gives a pending-requests counter, and any other id shows a matched user's
 * name and picture. getItemViewType maps the id to one of three view types, onCreateViewHolder
 * inflates the layout for that type, and onBindViewHolder casts the holder back using the same
 * type. The two counts are stored in the adapter and set from outside. Taps on any row go to the
 * NewMatchItemListener, and at most eight entries are shown.
 */
package com.calravex.app.vybe.features.shared.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.emoji.widget.EmojiTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calravex.app.vybe.R;
import com.calravex.app.vybe.features.shared.main.listeners.NewMatchItemListener;
import com.calravex.app.vybe.model.app.MatchedUser;
import com.calravex.app.vybe.utils.app.CommonUtils;
import com.calravex.app.vybe.utils.app.ImageUtils;
import com.calravex.app.vybe.utils.manager.SessionManager;

import java.util.List;

public class NewMatchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type ids. The user-row type is the literal 2 returned by getItemViewType.
     */
    private static int TYPE_LIKE_COUNT = 0;
    private static int TYPE_REQUEST_COUNT = 1;
    private Context context;
    private List<MatchedUser> data;
    private NewMatchItemListener newMatchItemListener;

    /**
     * Read only when a counter row is bound. The setters below do not redraw, so set these before
     * updateData, whose notifyDataSetChanged rebinds the rows.
     */
    private int noOfLikes;
    private int noOfPendingRequest;

    public NewMatchAdapter(Context context, List<MatchedUser> data, NewMatchItemListener newMatchItemListener) {
        this.context = context;
        this.data = data;
        this.newMatchItemListener = newMatchItemListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_LIKE_COUNT) {
            View view = LayoutInflater.from(context).inflate(R.layout.match_like_item, parent, false);
            return new LikeViewHolder(view);
        } else if (viewType == TYPE_REQUEST_COUNT) {
            View view = LayoutInflater.from(context).inflate(R.layout.match_request_item, parent, false);
            return new CrushViewHolder(view);
        }
        // Type 2, and any type other than 0 or 1, falls through to the plain match row.
        View view = LayoutInflater.from(context).inflate(R.layout.item_new_match, parent, false);
        return new NewMatchHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast is valid only because RecyclerView pairs each position with a holder created
        // for the same view type.
        if (getItemViewType(position) == TYPE_LIKE_COUNT) {
            ((LikeViewHolder) holder).setLikeCount();
        } else if (getItemViewType(position) == TYPE_REQUEST_COUNT) {
            ((CrushViewHolder) holder).setRequestCount();
        } else {
            ((NewMatchHolder) holder).setUserDetails(data.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // Caps the strip at eight. With 12 entries only positions 0 to 7 are shown; with 3
        // entries, all 3 are shown.
        return Math.min(data.size(), 8);
    }

    class NewMatchHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        AppCompatImageView matchProfileImage;
        EmojiTextView matchProfileName;

        NewMatchHolder(@NonNull View itemView) {
            super(itemView);
            matchProfileImage = itemView.findViewById(R.id.match_profile_image);
            matchProfileName = itemView.findViewById(R.id.match_profile_name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // While a row is being removed or the list is relaid out, this can be
            // RecyclerView.NO_POSITION (-1). The range check below ignores such taps.
            int position = getAdapterPosition();

            if ((position >= 0 && position < data.size())) {
                MatchedUser user = data.get(position);
                newMatchItemListener.onNewMatchItemClicked(user);
            }
        }

        private void setUserDetails(MatchedUser user) {
            matchProfileName.setText(user.getUsername());
            // The profile-picture value from the entry is appended to a fixed endpoint path.
            String imageUrl = "https://media.chatapp.example/app/api/auth-check/getprofilepic/" + user.getProfilePic();

            // The image is decoded at 200 px. A tenth-size thumbnail shows first, and ic_dp shows
            // while loading or if nothing arrives.
            Glide.with(context)
                    .load(ImageUtils.getUrlWithHeaders(imageUrl))
                    .override(200)
                    .placeholder(R.drawable.ic_dp).thumbnail(0.1f)
                    .into(matchProfileImage);
        }
    }


    class LikeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        AppCompatImageView likesProfileImage;
        AppCompatTextView likesCountView;

        LikeViewHolder(@NonNull View itemView) {
            super(itemView);
            likesProfileImage = itemView.findViewById(R.id.likes_profile_image);
            likesCountView = itemView.findViewById(R.id.likes_count_view);
            itemView.setOnClickListener(this);
        }

        private void setLikeCount() {
            likesCountView.setText(CommonUtils.formatNoLikes(noOfLikes));

            // The likes row shows the signed-in user's own picture from SessionManager, not a
            // picture taken from the list entry.
            String imageUrl = "https://media.chatapp.example/app/api/auth-check/getprofilepic/"
                    + SessionManager.getUserProfilePicture();
            Glide.with(context)
                    .load(ImageUtils.getUrlWithHeaders(imageUrl))
                    .override(200)
                    .placeholder(R.drawable.ic_dp)
                    .into(likesProfileImage);
        }

        @Override
        public void onClick(View view) {
            // With no likes the tap is ignored.
            if (noOfLikes == 0) {
                return;
            }
            newMatchItemListener.onLikeItemClicked();
        }
    }

    class CrushViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        AppCompatImageView likesProfileImage;
        AppCompatTextView likesCountView;

        CrushViewHolder(@NonNull View itemView) {
            super(itemView);
            likesProfileImage = itemView.findViewById(R.id.likes_profile_image);
            likesCountView = itemView.findViewById(R.id.likes_count_view);
            itemView.setOnClickListener(this);
        }

        private void setRequestCount() {
            likesCountView.setText(CommonUtils.formatNoLikes(noOfPendingRequest));
            // The requests row always shows the same drawable, and only the count text changes.
            Glide.with(context)
                    .load(R.drawable.ic_love_struck)
                    .into(likesProfileImage);
        }

        @Override
        public void onClick(View view) {
            // Unlike the likes row, this forwards the tap even when the pending count is zero.
            newMatchItemListener.onRequestItemClicked();
        }
    }

    // Entries with id -1 stand for the likes counter, id 0 for pending requests.
    @Override
    public int getItemViewType(int position) {
        // Called with positions below getItemCount, so the index is always within the list.
        int id = data.get(position).getId();

        switch (id) {
            case -1:
                return TYPE_LIKE_COUNT;
            case 0:
                return TYPE_REQUEST_COUNT;
            default:
                // Any other id, including every real user id, selects the plain match row.
                return 2;
        }
    }

    public void updateData(List<MatchedUser> newData) {
        // Replaces the list reference and rebinds every row, which also picks up any counts set
        // beforehand.
        data = newData;
        notifyDataSetChanged();
    }

    public List<MatchedUser> getData() {
        // Returns the live list the adapter draws from, not a copy.
        return data;
    }

    public void setNoOfLikes(int noOfLikes) {
        this.noOfLikes = noOfLikes;
    }

    public void setNoOfPendingRequest(int pendingRequest) {
        this.noOfPendingRequest = pendingRequest;
    }
}
