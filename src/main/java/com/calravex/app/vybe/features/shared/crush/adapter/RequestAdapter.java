/*
 * Shows crush requests in a RecyclerView, one crush_item row per Crush, and forwards row taps to a
 * VybeCrushItemListener as adapter positions. The adapter owns the list passed to its constructor.
 * setData diffs that list against a new one and replaces its contents, and removeItemAt deletes
 * one row. Positions sent to the listener therefore index this list and are read back with
 * getItemAt. Each holder sets the name, the note, an icon chosen by type, and a profile picture
 * that may be blurred depending on payment status and crush type.
 */
package com.calravex.app.vybe.features.shared.crush.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.emoji.widget.EmojiTextView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calravex.app.vybe.R;
import com.calravex.app.vybe.features.shared.crush.listener.VybeCrushItemListener;
import com.calravex.app.vybe.model.app.Crush;
import com.calravex.app.vybe.utils.app.ImageUtils;
import com.calravex.app.vybe.utils.manager.SessionManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class RequestAdapter extends RecyclerView.Adapter<RequestAdapter.RequestViewHolder> {

    private final List<Crush> data;
    private final VybeCrushItemListener listener;


    /**
     * The list is changed in place by setData and removeItemAt, so it must be mutable; an
     * unmodifiable list makes those calls throw.
     */
    public RequestAdapter(List<Crush> data, VybeCrushItemListener listener) {
        this.data = data;
        this.listener = listener;
    }

    @Override
    public RequestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.crush_item, parent, false);
        return new RequestViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RequestViewHolder holder, int position) {
        holder.bind(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setData(List<Crush> newData) {
        // The diff is computed before the list is cleared, because the callback reads this same
        // list object as its old list. Dispatching afterward sends the resulting inserts,
        // removals, moves and changes to the RecyclerView.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new CrushDiffUtilCallback(data, newData));
        data.clear();
        data.addAll(newData);
        result.dispatchUpdatesTo(this);
    }

    public Crush getItemAt(int position) {
        return data.get(position);
    }

    public void removeItemAt(int position) {
        // notifyItemRemoved animates only that row. The indices of later rows drop by one, and
        // their holders pick this up through getAbsoluteAdapterPosition on the next click.
        data.remove(position);
        this.notifyItemRemoved(position);
    }

    class RequestViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.profile_image)
        CircleImageView profileImage;
        @BindView(R.id.profile_name)
        EmojiTextView profileName;
        @BindView(R.id.note_view)
        EmojiTextView noteView;
        @BindView(R.id.crushIcon)
        AppCompatImageView crushIcon;

        RequestViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        void bind(Crush model) {
            profileName.setText(model.getUsername());
            noteView.setText(model.getText());
            doSetImage(model.getProfilePic(), model.getType());
            bindIcon(model.getType());
        }


        private void doSetImage(String imageUrl, String crushType) {
            if (TextUtils.isEmpty(imageUrl)) {
                // Clearing Glide's pending load before setting the placeholder stops an earlier
                // request for a recycled row from replacing it later.
                Glide.with(itemView).clear(profileImage);
                profileImage.setImageResource(R.drawable.ic_image);
                return;
            }
            // Values containing avatar or photo are treated as file names and prefixed with the
            // profile picture endpoint; other values are loaded as given.
            if (imageUrl.contains("avatar") || imageUrl.contains("photo")) {
                imageUrl = "https://images.example/app/api/auth-check/getprofilepic/" + imageUrl;
            }

            // Free users only see interest senders clearly; other crushes are blurred
            if (SessionManager.getUserPaymentStatus().equalsIgnoreCase("FREE")) {
                if (crushType.equalsIgnoreCase("INTEREST")) {
                    bindClearImage(imageUrl);
                } else {
                    bindBlurImage(imageUrl);
                }
            } else {
                bindClearImage(imageUrl);
            }
        }

        private void bindBlurImage(String imageUrl) {
            // BlurTransformation(20, 2) blurs with radius 20 over a bitmap downsampled by 2, and
            // override(100) requests a 100 by 100 pixel load.
            Glide.with(itemView)
                    .load(ImageUtils.getUrlWithHeaders(imageUrl))
                    .apply(RequestOptions.bitmapTransform(new BlurTransformation(20, 2)))
                    .placeholder(R.drawable.ic_image).override(100)
                    .into(profileImage);
        }

        private void bindClearImage(String imageUrl) {
            // thumbnail(0.1f) shows a tenth-size version first while the 100 pixel image loads.
            Glide.with(itemView)
                    .load(ImageUtils.getUrlWithHeaders(imageUrl))
                    .placeholder(R.drawable.ic_image)
                    .thumbnail(0.1f).override(100)
                    .into(profileImage);
        }

        private void bindIcon(String crushType) {
            if (crushType.equalsIgnoreCase("INTEREST")) {
                crushIcon.setImageResource(R.drawable.round_star_24);
            } else {
                crushIcon.setImageResource(R.drawable.ic_love_struck);
            }
        }

        /**
         * getAbsoluteAdapterPosition can return RecyclerView.NO_POSITION (-1) while a row is being
         * removed, and each handler passes that value to the listener as is.
         */
        @OnClick({R.id.profile_image, R.id.profile_name, R.id.view_profile})
        void viewProfileAction() {
            listener.viewUserProfile(getAbsoluteAdapterPosition());
        }

        @OnClick(R.id.accept_btn)
        void acceptRequestAction() {
            listener.acceptRequestAction(getAbsoluteAdapterPosition());
        }

        @OnClick(R.id.reject_btn)
        void rejectRequestAction() {
            listener.rejectRequestAction(getAbsoluteAdapterPosition());
        }

    }
}
