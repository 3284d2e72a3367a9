/*
 * Shows one user's full profile from the User passed in the starting Intent, and turns the choices
 * made here into a result for the caller. onCreate reads the user and may hide the three swipe
 * buttons, then initViews fills the texts, badge, photo pager and interest chips. Like, nope, a
 * sent crush and a confirmed block all end in finishWithSwipe, which returns RESULT_OK with a
 * boolean; crush and block go through SwipeProfilePresenter, which answers through the
 * SwipeProfileView methods. The voice bio uses a fresh MediaPlayer for each play, shared with
 * progressUpdater and the main-thread handler, and a second tap, the clip ending, a failed start
 * and onStop all stop it through stopVoiceBio.
 */
package com.calravex.app.vybe.features.hookup.profile;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.emoji.widget.EmojiTextView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.calravex.app.vybe.R;
import com.calravex.app.vybe.features.hookup.profile.adapter.InterestListAdapter;
import com.calravex.app.vybe.features.shared.reportuser.ReportUserActivity;
import com.calravex.app.vybe.model.app.User;
import com.calravex.app.vybe.shared.adapter.MyViewPagerAdapter;
import com.calravex.app.vybe.shared.base.BaseActivity;
import com.calravex.app.vybe.shared.dialogs.VybeCrushDialog;
import com.calravex.app.vybe.shared.ui.CustomProgressDialog;
import com.calravex.app.vybe.utils.app.ImageUtils;
import com.calravex.app.vybe.utils.app.LocationUtils;
import com.calravex.app.vybe.utils.keys.AppKeys;
import com.calravex.app.vybe.utils.manager.SessionManager;
import com.calravex.app.vybe.utils.ui.DepthPageTransformer;
import com.calravex.app.vybe.utils.ui.UITool;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pixelcan.inkpageindicator.InkPageIndicator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Full profile of a user the caller already holds (a swipe card, a chat partner, a like). Like and
 * nope do not call the server here: they close with IS_LIKE_USER_OBJECT and SwipeFragment swipes
 * the card, which sends the like or dislike.
 */
public class SwipeProfileActivity extends BaseActivity implements SwipeProfileView,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

    /**
     * These view fields are assigned by SwipeProfileActivity_ViewBinding from the content view and
     * set to null by its unbind(), so code that runs after unbinding sees null.
     */
    @BindView(R.id.profile_name)
    EmojiTextView profileName;

    @BindView(R.id.profile_location)
    AppCompatTextView profileLocation;

    @BindView(R.id.profile_about_text)
    EmojiTextView profileAboutText;

    /**
     * Wrapper of the voice bio row; initViews hides it when the user has no voice bio URL.
     */
    @BindView(R.id.audio_profile)
    View audioProfileView;

    @BindView(R.id.playVoiceBio)
    AppCompatImageButton playVoiceBio;

    /**
     * Voice bio bar: indeterminate while the player prepares, 0 to 100 while it plays, and back to
     * 0 on stop.
     */
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.profile_occupation)
    AppCompatTextView profileOccupation;

    @BindView(R.id.user_image_viewpager)
    ViewPager userImageViewpager;

    /**
     * Like, crush and nope are hidden together when the caller passes IS_HIDE_SWIPE_BUTTON_OBJECT
     * as true.
     */
    @BindView(R.id.like_profile_btn)
    FloatingActionButton likeProfileBtn;

    @BindView(R.id.request_btn)
    FloatingActionButton crushProfileBtn;

    @BindView(R.id.nope_profile_btn)
    FloatingActionButton nopeProfileBtn;

    @BindView(R.id.page_indicator)
    InkPageIndicator pageIndicator;

    @BindView(R.id.profile_interest_rv)
    RecyclerView profileInterestRv;

    @BindView(R.id.verifyImageBadge)
    View verifyImageBadge;

    /**
     * Read from the USER_OBJECT extra; onCreate finishes before initViews when it is null, so
     * every later method can assume it is set.
     */
    private User user;
    /**
     * Created before the user check, so onDestroy can call it even when the screen closes straight
     * away.
     */
    private SwipeProfilePresenter presenter;
    private CustomProgressDialog progressDialog;

    /**
     * Null whenever audio is stopped; progressUpdater and stopVoiceBio both test for that.
     */
    private MediaPlayer mediaPlayer;
    /**
     * True from the prepareAsync call until stopVoiceBio, so it follows the stop/play icon rather
     * than MediaPlayer.isPlaying().
     */
    private boolean isPlaying;
    private final Handler handler = new Handler(Looper.getMainLooper());
    // Moves the voice bio bar while playing; polled on the main thread, so it never races the player.
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            // The loop ends by itself once the player is released or not playing, so no posted run
            // outlives playback.
            if (mediaPlayer == null || !mediaPlayer.isPlaying()) return;
            int total = mediaPlayer.getDuration();
            // Integer percent, e.g. 15000 ms into a 60000 ms clip gives 1500000 / 60000 = 25; a
            // duration of 0 or less skips the update but polling goes on.
            if (total > 0) progressBar.setProgress(mediaPlayer.getCurrentPosition() * 100 / total);
            // Re-posting every 50 ms gives twenty updates a second.
            handler.postDelayed(this, 50);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swipe_profile);
        UITool.setSystemBarTransparent(this);
        progressDialog = new CustomProgressDialog(this);
        presenter = new SwipeProfilePresenter(this, new SwipeProfileInteractor());

        user = getIntent().getParcelableExtra(AppKeys.USER_OBJECT);
        // Every starter passes the user; without one there is nothing to show.
        if (user == null) {
            showErrorMessageToast(getString(R.string.profile_request_error));
            finish();
            return;
        }
        // When the extra is missing, the default false keeps the buttons visible.
        if (getIntent().getBooleanExtra(AppKeys.IS_HIDE_SWIPE_BUTTON_OBJECT, false)) {
            likeProfileBtn.hide();
            crushProfileBtn.hide();
            nopeProfileBtn.hide();
        }
        initViews();
    }

    private void initViews() {
        setUsernameAndAge(user.getShowAge(), user.getUsername(), user.getAge());
        // An empty location gets its own text before the show-location flag is looked at.
        if (TextUtils.isEmpty(user.getLocation())) {
            profileLocation.setText(getString(R.string.location_not_available));
        } else {
            setUserLocation(user.getShowLocation(), user.getLocation());
        }
        // Only the first part of "title,company" is shown.
        if (!TextUtils.isEmpty(user.getOccupation())) {
            profileOccupation.setText(user.getOccupation().split(",")[0]);
        }
        profileAboutText.setText(user.getBio());
        // Exact, case-sensitive match: null, empty or "true" all hide the badge, unlike the show
        // flags, where empty means shown.
        verifyImageBadge.setVisibility("TRUE".equals(user.getVerified()) ? View.VISIBLE : View.GONE);
        audioProfileView.setVisibility(TextUtils.isEmpty(user.getVoiceBio()) ? View.GONE : View.VISIBLE);
        // mutate() gives this bar its own drawable, so the blue tint is not shared with other bars
        // built from the same resource.
        Drawable drawable = progressBar.getProgressDrawable().mutate();
        drawable.setColorFilter(ContextCompat.getColor(this, R.color.app_chat_blue), PorterDuff.Mode.SRC_IN);
        progressBar.setProgressDrawable(drawable);
        initImageViews();
        initInterestRecycleView();
    }

    private void initImageViews() {
        userImageViewpager.setAdapter(new MyViewPagerAdapter(this, ImageUtils.getUserImages(user)));
        // true reverses the pager's drawing order for the transformer.
        userImageViewpager.setPageTransformer(true, new DepthPageTransformer());
        // Keeps up to three photo pages on each side of the current one alive, so paging back does
        // not recreate their views.
        userImageViewpager.setOffscreenPageLimit(3);
        // The indicator takes its page count from the pager's adapter, so it is attached after
        // setAdapter.
        pageIndicator.setViewPager(userImageViewpager);
    }

    private void initInterestRecycleView() {
        // Chips run left to right from the left edge and wrap onto new rows.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        profileInterestRv.setItemAnimator(new DefaultItemAnimator());
        profileInterestRv.setLayoutManager(layoutManager);
        // With nested scrolling off, the chip list does not join the parent's nested scrolling.
        profileInterestRv.setNestedScrollingEnabled(false);
        List<String> interests;
        // An empty interests string gives one placeholder chip instead of an empty list.
        if (TextUtils.isEmpty(user.getInterests())) {
            interests = new ArrayList<>();
            interests.add(getString(R.string.none_interest));
        } else {
            // E.g. "music,travel" gives two chips; Arrays.asList returns a fixed-size list backed
            // by the split array.
            interests = Arrays.asList(user.getInterests().split(","));
        }
        profileInterestRv.setAdapter(new InterestListAdapter(interests));
    }

    /**
     * Same rule as the swipe card and the shared profile: an empty flag counts as "TRUE".
     */
    private void setUsernameAndAge(String isShowAge, String userName, String age) {
        // E.g. a null flag and age "24" show "username, 24", while "FALSE" shows the username
        // alone.
        if (TextUtils.isEmpty(isShowAge) || isShowAge.equals("TRUE")) {
            profileName.setText(String.format("%s, %s", userName, age));
        } else {
            profileName.setText(userName);
        }
    }

    private void setUserLocation(String isShowLocation, String location) {
        // Any flag other than empty or "TRUE" replaces the place with a fixed hidden-location
        // text.
        if (TextUtils.isEmpty(isShowLocation) || isShowLocation.equals("TRUE")) {
            profileLocation.setText(LocationUtils.cleanUpLocation(this, location));
        } else {
            profileLocation.setText(getString(R.string.location_hidden));
        }
    }

    /**
     * The caller (SwipeFragment) animates the swipe on this result, which sends the like or
     * dislike; callers that hide the buttons ignore it.
     */
    private void finishWithSwipe(boolean isLike) {
        // Leaving by back finishes without setResult, so the caller gets RESULT_CANCELED and no
        // swipe.
        Intent data = new Intent();
        data.putExtra(AppKeys.IS_LIKE_USER_OBJECT, isLike);
        setResult(RESULT_OK, data);
        finish();
    }

    private void doSendCrushRequest(String message) {
        // VybeCrushDialog calls this with the typed message; the outcome returns through the
        // SwipeProfileView methods.
        presenter.sendVybeCrushRequest(user.getId(), message);
    }

    //region Button Clicks
    @OnClick(R.id.like_profile_btn)
    void onClickLikeButton() {
        finishWithSwipe(true);
    }

    @OnClick(R.id.nope_profile_btn)
    void onClickNopeButton() {
        finishWithSwipe(false);
    }

    @OnClick(R.id.request_btn)
    void onClickCrushButton() {
        // Checked before the dialog opens: a count of 0 or below stops here with a toast and sends
        // nothing.
        if (SessionManager.getUserCrushRequestCount() < 1) {
            showErrorMessageToast(getString(R.string.crush_limit_error));
            return;
        }
        VybeCrushDialog dialog = VybeCrushDialog.newInstance(user);
        dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreen);
        // The screen closes only once the presenter reports success in crushRequestSuccessDialog,
        // not when the dialog sends.
        dialog.setCallback(this::doSendCrushRequest);
        dialog.show(getSupportFragmentManager(), "Vybe Crush");
    }

    @OnClick(R.id.back_action_btn)
    void onClickBackButton() {
        onBackPressed();
    }

    @OnClick(R.id.report_button)
    void onClickReportUserButton() {
        Intent intent = new Intent(this, ReportUserActivity.class);
        // Only the id goes to the report screen, and this screen stays open beneath it.
        intent.putExtra(AppKeys.REPORT_USER_ID_OBJECT, user.getId());
        startActivity(intent);
    }

    @OnClick(R.id.block_button)
    void onClickBlockUserButton() {
        // A cancelable confirm step; only the positive button reaches the presenter, which answers
        // through blockUserDialog.
        new AlertDialog.Builder(this)
                .setCancelable(true)
                .setMessage(getString(R.string.block_user_title))
                .setPositiveButton(getString(R.string.block), (dialogInterface, i) ->
                        presenter.toggleBlockUser(user.getId()))
                .setNegativeButton(android.R.string.cancel, (dialogInterface, i) ->
                        dialogInterface.dismiss())
                .create().show();
    }

    @OnClick(R.id.playVoiceBio)
    void onClickPlayVoiceBio() {
        // Guards the tap even though the row is already hidden when there is no voice bio.
        if (TextUtils.isEmpty(user.getVoiceBio())) {
            showErrorMessageToast(getString(R.string.no_bio_audio));
            return;
        }
        // isPlaying covers preparing too, so a tap while buffering stops instead of starting again.
        if (isPlaying) {
            stopVoiceBio();
        } else {
            playVoiceBio(user.getVoiceBio());
        }
    }
    //endregion

    //region Voice bio
    private void playVoiceBio(String audioUrl) {
        try {
            // Earlier players were released by stopVoiceBio before isPlaying went false, so only
            // this one is live.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .build());
            // This is the call here that can throw IOException; the catch then releases the
            // half-set player through stopVoiceBio.
            mediaPlayer.setDataSource(audioUrl);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnPreparedListener(this);
            // Preparation runs without blocking the main thread; playback starts in onPrepared,
            // and until then the bar spins.
            mediaPlayer.prepareAsync();
            isPlaying = true;
            playVoiceBio.setImageResource(R.drawable.round_stop_24);
            progressBar.setIndeterminate(true);
        } catch (IOException ex) {
            stopVoiceBio();
            showErrorMessageToast(ex.getLocalizedMessage());
        }
    }

    private void stopVoiceBio() {
        // Removed first, so no queued update reads a released player.
        handler.removeCallbacks(progressUpdater);
        if (mediaPlayer != null) {
            // release() also ends a player that is still preparing.
            mediaPlayer.release();
            mediaPlayer = null;
        }
        isPlaying = false;
        // The view reset is skipped once unbind() has nulled the button.
        if (playVoiceBio == null) return;
        playVoiceBio.setImageResource(R.drawable.round_play_arrow_24);
        progressBar.setIndeterminate(false);
        progressBar.setProgress(0);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The spinner gives way to a 0 to 100 bar that progressUpdater fills.
        progressBar.setIndeterminate(false);
        mp.start();
        // post rather than postDelayed, so the first update comes on the next pass of the main
        // loop.
        handler.post(progressUpdater);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // When the clip ends, the bar drops to 0 and the icon returns to play.
        stopVoiceBio();
    }
    //endregion

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen stops and releases the audio; after coming back, a new tap prepares
        // it again.
        stopVoiceBio();
    }

    @Override
    protected void onDestroy() {
        // The presenter is told before the base class tears down.
        presenter.onDestroy();
        super.onDestroy();
    }

    //region Presenter Methods
    @Override
    public void crushRequestSuccessDialog() {
        showSuccessMessageToast(getString(R.string.request_sent));
        // A crush counts as a like, as on the swipe deck.
        finishWithSwipe(true);
    }

    @Override
    public void blockUserDialog() {
        // Not cancelable: OK is the only way out and closes with a nope result, so the caller
        // swipes the blocked user away.
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage(getString(R.string.blocked_user_msg))
                .setPositiveButton(android.R.string.ok, (dialogInterface, i) ->
                        finishWithSwipe(false))
                .create().show();
    }

    @Override
    public void showErrorDialog(@Nullable String msg) {
        // A null or empty message falls back to the generic profile error text.
        showErrorMessageToast(TextUtils.isEmpty(msg) ? getString(R.string.profile_request_error) : msg);
    }

    @Override
    public void showProgressDialog(boolean showProgressDialog) {
        if (showProgressDialog) {
            progressDialog.showDialog();
        } else {
            progressDialog.hideDialog();
        }
    }
    //endregion
}
