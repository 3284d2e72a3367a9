/*
 * Shows users in a RecyclerView. A null entry stands for a loading row with a progress bar, and
 * every other entry becomes a row with a picture and a name. setUserData replaces the whole list
 * and animates only the differences found by LikesDiffUtilCallback, updateUserData appends users,
 * and removeItemAt drops one row. The adapter changes the list passed to its constructor in place,
 * so the caller shares it. Taps on a row and on its like button reach the listener as adapter
 * positions.
 */
package com.calravex.app.vybe.features.shared.userlikes.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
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
import com.calravex.app.vybe.features.shared.userlikes.listener.UserLikesClickListener;
import com.calravex.app.vybe.model.app.User;
import com.calravex.app.vybe.utils.app.ImageUtils;
import com.calravex.app.vybe.utils.keys.AppKeys;
import com.calravex.app.vybe.utils.manager.SessionManager;

import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class UserLikesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<User> data;
    private final UserLikesClickListener listener;

    public UserLikesAdapter(List<User> data, UserLikesClickListener listener) {
        this.data = data;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        // Any view type other than CARD_PICTURE, including CARD_PICTURE_LOADING, gets the progress
        // layout.
        if (viewType == AppKeys.CARD_PICTURE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_like_item, parent, false);
            holder = new UserLikesHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_progress_item, parent, false);
            holder = new ProgressViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Progress rows have nothing to fill in, so only user rows are bound.
        if (holder instanceof UserLikesHolder) {
            ((UserLikesHolder) holder).bind(data.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: for the list [userA, userB, null], rows 0 and 1 are user rows and row 2 is a
        // loading row.
        return (data.get(position) != null) ? AppKeys.CARD_PICTURE : AppKeys.CARD_PICTURE_LOADING;
    }

    public void setUserData(List<User> newData) {

        // The diff must run before clear, because the callback reads this.data as the old list.
        // After clear and addAll, the same list holds the new users, and dispatching tells the
        // RecyclerView only which rows changed, appeared or vanished.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new LikesDiffUtilCallback(this.data, newData));
        this.data.clear();
        this.data.addAll(newData);
        diffResult.dispatchUpdatesTo(this);
    }

    public void updateUserData(List<User> newData) {
        // Example: with 10 rows and 5 new users, rows 10 through 14 are reported as inserted.
        int start = this.data.size();
        this.data.addAll(newData);
        this.notifyItemRangeInserted(start, newData.size());
    }

    public User getItemAt(int position) {
        // Positions at or past the end give null, the same value a loading row holds.
        if (position < data.size()) {
            return data.get(position);
        }
        return null;
    }

    public void removeItemAt(int position) {
        data.remove(position);
        notifyItemRemoved(position);
    }

    static class ProgressViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.progressBar)
        ProgressBar progressBar;

        ProgressViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The class is inner rather than static so that its click methods can reach the adapter's
     * listener.
     */
    class UserLikesHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.user_pic)
        AppCompatImageView matchProfileImage;

        @BindView(R.id.profile_name)
        EmojiTextView matchProfileName;

        @BindView(R.id.noNameView)
        View noNameView;

        UserLikesHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(User user) {
            String imageUrl = "https://media.example/app/api/auth-check/getprofilepic/" + user.getProfilePic();

            // Free users only see a blurred picture without name and age
            if (SessionManager.getUserPaymentStatus().equalsIgnoreCase("FREE")) {
                bindBlurImage(imageUrl);
                setNoNameView();
            } else {
                bindClearImage(imageUrl);
                setUsernameAndAge(user.getShowAge(), user.getUsername(), user.getAge());
            }
        }

        private void setNoNameView() {
            noNameView.setVisibility(View.VISIBLE);
            matchProfileName.setVisibility(View.GONE);
        }

        private void setUsernameAndAge(String showAge, String username, String age) {

            // A null or empty flag counts as "TRUE", and any value other than exactly "TRUE" hides
            // the age. With showAge "", username "user1" and age "24", the row shows "user1, 24",
            // while "FALSE" or "true" shows just "user1".
            String showAgeFlag = TextUtils.isEmpty(showAge) ? "TRUE" : showAge;

            if (showAgeFlag.equals("TRUE")) {
                matchProfileName.setText(String.format("%s, %s", username, age));
            } else {
                matchProfileName.setText(String.format("%s", username));
            }

            // Both visibilities are set every time because a recycled holder may last have shown
            // the no-name view.
            noNameView.setVisibility(View.GONE);
            matchProfileName.setVisibility(View.VISIBLE);
        }

        @SuppressLint("CheckResult")
        private void bindBlurImage(String imgUrl) {

            // Loads the picture at 200 pixels with a blur of radius 20 at sampling 2, showing the
            // ic_dp drawable until the picture arrives.
            Glide.with(itemView.getContext())
                    .load(ImageUtils.getUrlWithHeaders(imgUrl))
                    .apply(RequestOptions.bitmapTransform(new BlurTransformation(20, 2)))
                    .override(200)
                    .placeholder(R.drawable.ic_dp)
                    .into(matchProfileImage);
        }

        private void bindClearImage(String imgUrl) {
            Glide.with(itemView.getContext())
                    .load(ImageUtils.getUrlWithHeaders(imgUrl))
                    .override(200)
                    .placeholder(R.drawable.ic_dp)
                    .into(matchProfileImage);
        }

        @OnClick(R.id.clickableView)
        void clickViewAction() {
            // getAdapterPosition returns RecyclerView.NO_POSITION, which is -1, while the list is
            // updating, so the listener must handle -1.
            listener.onUserItemClicked(getAdapterPosition());
        }

        @OnClick(R.id.likeUserButton)
        void likeUserAction() {
            listener.onLikeIconClicked(getAdapterPosition());
        }

    }

}
