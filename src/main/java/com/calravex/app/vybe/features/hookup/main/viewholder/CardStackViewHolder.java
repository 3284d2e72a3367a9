/*
 * Shows one user profile on a swipe card and passes card taps to a listener. bind() fills in the
 * name, age, location, photo, verified badge and voice-bio button from a User. Its string flags
 * are compared with "TRUE", and an empty flag counts as shown. A tap on the whole card reports the
 * info action and the play button reports the audio action, each with the adapter position. The
 * owner then drives the audio bar with showLoadingState, setPlayingState, updateProgressState and
 * setStoppingState, and setStoppingState brings the play button back.
 */
package com.calravex.app.vybe.features.hookup.main.viewholder;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.emoji.widget.EmojiTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.calravex.app.vybe.R;
import com.calravex.app.vybe.features.hookup.main.listeners.SwipeCardListeners;
import com.calravex.app.vybe.model.app.User;
import com.calravex.app.vybe.utils.app.ImageUtils;
import com.calravex.app.vybe.utils.app.LocationUtils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class CardStackViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    @BindView(R.id.user_pic)
    AppCompatImageView userPic;

    @BindView(R.id.profile_name)
    EmojiTextView userProfileName;

    @BindView(R.id.profile_location)
    AppCompatTextView userProfileLocation;

    @BindView(R.id.verifyImageBadge)
    View verifyImageBadge;

    @BindView(R.id.audioProgressBar)
    ProgressBar audioProgressBar;

    @BindView(R.id.imageLoadingPb)
    ProgressBar imageLoadingPb;

    @BindView(R.id.playVoiceBio)
    FloatingActionButton playVoiceBio;

    /**
     * Receives both callbacks; it is set once in the constructor and used by every click.
     */
    private final SwipeCardListeners listeners;

    public CardStackViewHolder(View view, SwipeCardListeners listeners) {
        super(view);
        // Binding must happen before any field is used, or every @BindView field stays null and
        // bind() fails.
        ButterKnife.bind(this, view);
        this.listeners = listeners;
        // The whole item view is the click target for the info callback.
        view.setOnClickListener(this);
    }

    /**
     * Name, location, badge and play button are each set in every branch, so a recycled holder
     * shows none of the previous user's values for them.
     */
    public void bind(User swipeUser) {
        initUserVoiceBio();
        setUsernameAndAge(swipeUser.getShowAge(), swipeUser.getUsername(), swipeUser.getAge());
        // A null or empty location shows the not-available text and ignores the showLocation flag.
        if (!TextUtils.isEmpty(swipeUser.getLocation()))
            setUserLocation(swipeUser.getShowLocation(), swipeUser.getLocation());
        else
            userProfileLocation.setText(itemView.getContext().getString(R.string.location_not_available));
        doSetImage(swipeUser.getProfilePic(), userPic);
        checkUserVerified(swipeUser.getVerified());
        checkUserVoiceBio(swipeUser.getVoiceBio());
    }

    private void initUserVoiceBio() {
        // mutate() gives this bar its own drawable, so the tint does not spread to other bars that
        // share the same drawable state.
        Drawable progressDrawable = audioProgressBar.getProgressDrawable().mutate();
        progressDrawable.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.app_chat_blue), android.graphics.PorterDuff.Mode.SRC_IN);
        audioProgressBar.setProgressDrawable(progressDrawable);
    }

    private void doSetImage(String profilePic, AppCompatImageView img) {
        // An empty picture name is still handed to Glide, as a null URL, instead of skipping the
        // load.
        if (TextUtils.isEmpty(profilePic))
            glideGetImage(null, img);
        else {
            // Bare avatar/photo names are resolved against the server's profile picture endpoint
            if (profilePic.contains("avatar") || profilePic.contains("photo"))
                profilePic = "https://images.example/api/auth-check/getprofilepic/" + profilePic;
            glideGetImage(profilePic, img);
        }
    }

    private void glideGetImage(String url, AppCompatImageView img) {
        // The URL passes through ImageUtils.getUrlWithHeaders first, and a thumbnail at 10% size
        // is shown while the full image loads.
        Glide.with(itemView.getContext()).load(ImageUtils.getUrlWithHeaders(url))
                .placeholder(R.drawable.ic_image)
                .listener(new RequestListener<Drawable>() {
                    // Both callbacks only hide the spinner and return false, so Glide still sets
                    // the error or loaded drawable on the view itself.
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        imageLoadingPb.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        imageLoadingPb.setVisibility(View.GONE);
                        return false;
                    }
                })
                .thumbnail(0.1f)
                .into(img);
    }

    private void setUserLocation(String showLocation, String location) {
        // A missing flag defaults to shown, and only the exact string "TRUE" shows the location,
        // so both "true" and "FALSE" give the hidden text.
        if (TextUtils.isEmpty(showLocation))
            showLocation = "TRUE";
        if (showLocation.equals("TRUE"))
            userProfileLocation.setText(LocationUtils.cleanUpLocation(itemView.getContext(), location));
        else
            userProfileLocation.setText(itemView.getContext().getString(R.string.location_hidden));
    }

    /**
     * Same rule as location: showAge "FALSE" with username "user1" and age "24" gives "user1",
     * while an empty flag gives "user1, 24".
     */
    private void setUsernameAndAge(String showAge, String username, String age) {
        if (TextUtils.isEmpty(showAge))
            showAge = "TRUE";
        if (showAge.equals("TRUE"))
            userProfileName.setText(String.format("%s, %s", username, age));
        else
            userProfileName.setText(String.format("%s", username));
    }

    private void checkUserVerified(String verified) {
        // Only the exact string "TRUE" shows the badge; any other value hides it.
        if (verified.equals("TRUE")) verifyImageBadge.setVisibility(View.VISIBLE);
        else verifyImageBadge.setVisibility(View.GONE);
    }

    private void checkUserVoiceBio(String voiceBio) {
        // The button is shown whenever the voice bio value is non-empty.
        if (TextUtils.isEmpty(voiceBio)) playVoiceBio.setVisibility(View.GONE);
        else playVoiceBio.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // getAdapterPosition returns RecyclerView.NO_POSITION when the holder has no bound
        // position, and that value is passed to the listener as is.
        listeners.onInfoIconClicked(getAdapterPosition());
    }

    @OnClick(R.id.playVoiceBio)
    void clickPlayAudioBioButton() {
        listeners.onPlayAudioBioClicked(getAdapterPosition());
    }

    /**
     * An indeterminate bar is shown while the audio prepares, and the play button is hidden until
     * setStoppingState brings it back.
     */
    public void showLoadingState() {
        audioProgressBar.setIndeterminate(true);
        audioProgressBar.setVisibility(View.VISIBLE);
        playVoiceBio.setVisibility(View.GONE);
    }

    /**
     * Switches to determinate mode so the values from updateProgressState become visible.
     */
    public void setPlayingState() {
        audioProgressBar.setIndeterminate(false);
    }

    /**
     * percent goes straight to setProgress, so it is measured against the bar's max, which is 100
     * by default.
     */
    public void updateProgressState(int percent) {
        audioProgressBar.setProgress(percent);
    }

    /**
     * Resets progress to 0 so the next playback starts from an empty bar.
     */
    public void setStoppingState() {
        audioProgressBar.setProgress(0);
        audioProgressBar.setVisibility(View.GONE);
        playVoiceBio.setVisibility(View.VISIBLE);
    }
}
