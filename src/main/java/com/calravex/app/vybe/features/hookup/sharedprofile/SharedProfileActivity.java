/*
 * Shows another user's profile, fetched by the id passed in the launching Intent, and lets the
 * viewer like, pass, send a crush request, report, block, share or play a voice bio. onCreate
 * creates the presenter and asks it for the profile. showProfileContent stores the User and fills
 * every section, and each click handler returns early until that User is set. The other
 * SharedProfileView callbacks show progress, errors and block dialogs, or close the screen.
 * Voice-bio playback shares the mediaPlayer, isPlaying and observer fields: a MediaPlayer prepares
 * asynchronously, and a background MediaObserver polls its position and posts progress to the UI
 * thread through mHandler.
 */
package com.calravex.app.vybe.features.hookup.sharedprofile;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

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

import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AppsFlyerLib;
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
import com.calravex.app.vybe.utils.firebase.DynamicLinkBuilder;
import com.calravex.app.vybe.utils.keys.AppKeys;
import com.calravex.app.vybe.utils.manager.SessionManager;
import com.calravex.app.vybe.utils.ui.DepthPageTransformer;
import com.calravex.app.vybe.utils.ui.UITool;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.pixelcan.inkpageindicator.InkPageIndicator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Registers itself as the player's completion and prepared listener, so playback callbacks land in
 * this activity rather than in separate listener objects.
 */
public class SharedProfileActivity extends BaseActivity implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener, SharedProfileView {

    @BindView(R.id.profile_name)
    EmojiTextView profileName;

    @BindView(R.id.profile_location)
    AppCompatTextView profileLocation;

    @BindView(R.id.profile_about_text)
    EmojiTextView profileAboutText;

    @BindView(R.id.audio_profile)
    View audioProfileView;

    @BindView(R.id.playVoiceBio)
    AppCompatImageButton playVoiceBio;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.profile_occupation)
    AppCompatTextView profileOccupation;

    @BindView(R.id.user_image_viewpager)
    ViewPager userImageViewpager;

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
     * Null until showProfileContent runs; click handlers check for null to ignore taps made before
     * the profile arrives.
     */
    private User user;

    private MediaPlayer mediaPlayer;
    /**
     * Created on the main thread in initHelpers, so posts from the observer thread run on the UI
     * thread.
     */
    private Handler mHandler;
    private MediaObserver observer;
    /**
     * Set to true as soon as preparation starts, not when sound begins, so a tap while preparing
     * counts as playing; the button is disabled during that window.
     */
    private boolean isPlaying;
    private CustomProgressDialog progressDialog;
    private SharedProfilePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shared_profile);
        UITool.setSystemBarTransparent(this);
        // Must run before getDataFromBundle, which uses the presenter created here.
        initHelpers();
        getDataFromBundle();
    }

    private void initHelpers() {
        mHandler = new Handler();
        progressDialog = new CustomProgressDialog(this);
        presenter = new SharedProfilePresenter(this, new SharedProfileInteractor());
    }

    private void getDataFromBundle() {
        String userId = getIntent().getStringExtra(AppKeys.USER_ID_OBJECT);
        // Defaults to false, so all three swipe buttons stay visible unless the caller asks to
        // hide them.
        boolean isSwipeButtonHidden = getIntent().getBooleanExtra(AppKeys.IS_HIDE_SWIPE_BUTTON_OBJECT, false);
        doCheckHideButtons(isSwipeButtonHidden);
        presenter.fetchUserProfile(userId);
    }

    private void doCheckHideButtons(boolean isHideButtons) {
        if (isHideButtons){
            likeProfileBtn.hide();
            crushProfileBtn.hide();
            nopeProfileBtn.hide();
        }
    }

    private void initViews(){
        initUserVoiceBio();
        checkUserVerified(user.getVerified());
        setUsernameAndAge(user.getShowAge(), user.getUsername(), user.getAge());
        profileAboutText.setText(user.getBio());
    }

    private void initUserVoiceBio() {
        Drawable mDrawable = progressBar.getProgressDrawable();
        // mutate() gives this bar its own drawable state, so the blue tint does not change other
        // progress bars that share the same drawable.
        Drawable drawable = mDrawable.mutate();
        drawable.setColorFilter(ContextCompat.getColor(this, R.color.app_chat_blue), PorterDuff.Mode.SRC_IN);
        progressBar.setProgressDrawable(drawable);
        // The whole audio section is hidden when there is no voice-bio URL; onClickPlayVoiceBio
        // checks the same condition again.
        if (TextUtils.isEmpty(user.getVoiceBio())){
            audioProfileView.setVisibility(View.GONE);
        }else {
            audioProfileView.setVisibility(View.VISIBLE);
        }
    }

    private void checkUserVerified(String isVerified) {
        // With no flag the badge keeps its layout visibility; only the exact string "TRUE" shows
        // it, so "true" or "yes" hides it.
        if (TextUtils.isEmpty(isVerified)){
            return;
        }
        if (isVerified.equals("TRUE")){
            verifyImageBadge.setVisibility(View.VISIBLE);
        }else {
            verifyImageBadge.setVisibility(View.GONE);
        }
    }

    private void initJobTextView() {
        if (TextUtils.isEmpty(user.getOccupation())){
            return;
        }
        try{
            // Only the first comma-separated entry is shown: "Engineer,Designer" becomes
            // "Engineer". On an empty occupation the method returns early and the view keeps its
            // layout text.
            String[] array = user.getOccupation().split(",");
            profileOccupation.setText(array[0]);
        }catch (Exception ignored){ }
    }

    private void initUserLocation() {
        if (!TextUtils.isEmpty(user.getLocation())){
            setUserLocation(user.getShowLocation(), user.getLocation());
        } else {
            profileLocation.setText(getString(R.string.location_not_available));
        }
    }

    private void initImageViews() {
        List<String> userImages = ImageUtils.getUserImages(user);
        MyViewPagerAdapter myViewPagerAdapter = new MyViewPagerAdapter(this, userImages);
        userImageViewpager.setAdapter(myViewPagerAdapter);
        userImageViewpager.setPageTransformer(true, new DepthPageTransformer());
        // Keeps three pages on each side of the current one alive, so swiping through a small
        // gallery does not reload images.
        userImageViewpager.setOffscreenPageLimit(3);
        pageIndicator.setViewPager(userImageViewpager);
    }

    private void initInterestRecycleView() {
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        profileInterestRv.setItemAnimator(new DefaultItemAnimator());
        profileInterestRv.setLayoutManager(layoutManager);
        // Turns off the list's own nested scrolling, so the interest chips move with the enclosing
        // scroll view.
        profileInterestRv.setNestedScrollingEnabled(false);
        List<String> interestList = prepareInterestList();
        InterestListAdapter adapter = new InterestListAdapter(interestList);
        profileInterestRv.setAdapter(adapter);
    }

    private List<String> prepareInterestList() {
        List<String> interestList = new ArrayList<>();
        // A null interest string becomes the single chip "None"; an empty string is not null, so
        // it becomes one empty chip instead.
        if (user.getInterests() == null){
            interestList.add("None");
            return interestList;
        }else {
            // "Music,Art" yields two chips; the list from Arrays.asList is fixed-size, so it
            // cannot be grown later.
            return Arrays.asList(user.getInterests().split(","));
        }

    }

    private void setUsernameAndAge(String isShowAge, String userName, String age) {
        // A missing flag counts as "TRUE", so the age is shown by default: "Ana" and "25" give
        // "Ana, 25", and any other flag value gives just "Ana".
        if (TextUtils.isEmpty(isShowAge)){
            isShowAge = "TRUE";
        }
        if (isShowAge.equals("TRUE")){
            profileName.setText(String.format("%s, %s", userName, age));
        } else {
            profileName.setText(String.format("%s", userName));
        }
    }

    private void setUserLocation(String isShowLocation, String userLocation) {
        // A missing flag defaults to showing the location, as with the age; any value other than
        // "TRUE" shows the hidden-location text.
        if (TextUtils.isEmpty(isShowLocation)){
            isShowLocation = "TRUE";
        }
        if (isShowLocation.equals("TRUE")){
            profileLocation.setText(LocationUtils.cleanUpLocation(this ,userLocation));
        } else {
            profileLocation.setText(getString(R.string.location_hidden));
        }
    }

    private void doShareProfileLink(String url) {
        String content = String.format("Check out %s's profile on Vybe. Click link to view more information. \n\n %s", user.getUsername(), url);
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_TEXT, content);
        share.setType("text/plain");
        // The chooser lets the user pick the target app each time instead of using a saved
        // default.
        startActivity(Intent.createChooser(share, "Share using..."));
    }

    private void showCrushRequestDialog() {
        int userCrushCount = SessionManager.getUserCrushRequestCount();
        // A count of zero or less blocks the dialog with a limit message; the count itself is not
        // changed here.
        if (userCrushCount < 1){
            showErrorMessageToast(getString(R.string.crush_limit_error));
            return;
        }
        VybeCrushDialog dialog = VybeCrushDialog.newInstance(user);
        dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreen);
        // The dialog passes the typed message back, and doSendCrushRequest hands it to the
        // presenter with this user's id.
        dialog.setCallback(this::doSendCrushRequest);
        dialog.show(getSupportFragmentManager(), "Vybe Crush");
    }

    private void doSendCrushRequest(String messageBody) {
        presenter.sendVybeCrushRequest(user.getId(), messageBody);
    }

    // AppsFlyer event to track profile shares
    private void doLogShareEvent(int userId){

        Map<String, Object> _eventTrackMap = new HashMap<>();
        // The id is boxed to an Integer, so the event parameter is sent as a number, not a string.
        _eventTrackMap.put(AFInAppEventParameterName.CUSTOMER_USER_ID,userId);
        _eventTrackMap.put(AFInAppEventParameterName.CONTENT_TYPE,"profile");
        AppsFlyerLib.getInstance().logEvent(getApplicationContext(),"af_share",_eventTrackMap);
    }

    @OnClick(R.id.nope_profile_btn)
    void onClickNopeButton() {
        if (user == null) return;
        // The id is converted to a String for the presenter; the screen closes right away without
        // waiting for the result.
        presenter.dislikeSwipeUser(String.valueOf(user.getId()));
        onBackPressed();
    }

    @OnClick(R.id.request_btn)
    void clickCrushButton() {
        if (user == null) return;
        showCrushRequestDialog();
    }

    @OnClick(R.id.like_profile_btn)
    void onClickLikeButton() {
        if (user == null) return;
        presenter.likeSwipeUser(String.valueOf(user.getId()));
        onBackPressed();
    }

    @OnClick(R.id.back_action_btn)
    void onClickBackButton(){
        onBackPressed();
    }

    @OnClick(R.id.report_button)
    void onClickReportUserButton(){
        if (user == null) return;
        // Only the user id is passed, so the report screen works from the id alone.
        Intent intent = new Intent(this, ReportUserActivity.class);
        intent.putExtra(AppKeys.REPORT_USER_ID_OBJECT, user.getId());
        startActivity(intent);
    }

    @OnClick(R.id.block_button)
    void onClickBlockUserButton(){
        if (user == null) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setMessage(getString(R.string.block_user_title));
        // Blocking happens only on confirmation; cancelling just dismisses the dialog.
        builder.setPositiveButton(getString(R.string.block), (dialogInterface, i) ->
                presenter.blockUser(user));
        builder.setNegativeButton(android.R.string.cancel, (dialogInterface, i) ->
                dialogInterface.dismiss());
        builder.create().show();
    }

    @OnClick(R.id.share_button)
    void onClickShareUserProfileButton(){
        if (user == null){
            return;
        }

        // The dialog covers the async link build and is hidden at the start of the callback
        // whatever the outcome.
        showProgress(true);
        FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(DynamicLinkBuilder.getUserUriBuilder(user.getId())
                        .build())
                .setDomainUriPrefix("https://profilelinks.example")
                .setAndroidParameters(new DynamicLink.AndroidParameters.Builder().build())
                .setIosParameters(DynamicLinkBuilder.getIOSBuilder().build())
                .setSocialMetaTagParameters(DynamicLinkBuilder.getUserSocialBuilder().build())
                .buildShortDynamicLink().addOnCompleteListener(this,
                task -> {
                    showProgress(false);
                    // Three separate checks give the same message for a failed task, a missing
                    // result and a missing short link, so getShortLink() is never called on null.
                    if (!task.isSuccessful()){
                        showErrorMessageToast(getString(R.string.error_sharable_link));
                        return;
                    }
                    if (task.getResult() == null){
                        showErrorMessageToast(getString(R.string.error_sharable_link));
                        return;
                    }
                    if (task.getResult().getShortLink() == null){
                        showErrorMessageToast(getString(R.string.error_sharable_link));
                        return;
                    }
                    // The share is logged when the link is ready, before the chooser opens, so it
                    // counts even if the user then cancels the chooser.
                    doLogShareEvent(user.getId());
                    doShareProfileLink(task.getResult().getShortLink().toString());
                });
    }

    @OnClick(R.id.playVoiceBio)
    void onClickPlayVoiceBio(){
        if (user == null) return;
        if (TextUtils.isEmpty(user.getVoiceBio())){
            showErrorMessageToast(getString(R.string.no_bio_audio));
            return;
        }
        // The same button toggles between playing and stopping, based on isPlaying.
        if (isPlaying){
            doPrepareStopPlayingMedia();
        } else {
            doPreparePlayMedia(user.getVoiceBio());
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is torn down before the activity's own teardown.
        presenter.destroy();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen always stops and releases the player and resets the play button, so
        // audio does not keep playing in the background.
        doPrepareStopPlayingMedia();
    }

    @Override
    public void showProgress(boolean isShowProgress) {
        if (isShowProgress){
            progressDialog.showDialog();
        } else {
            progressDialog.hideDialog();
        }
    }

    @Override
    public void showErrorMessage(String errorMessage) {
        showErrorMessageToast(errorMessage);
    }

    @Override
    public void dismissActivity() {
        onBackPressed();
    }

    @Override
    public void blockUserDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setMessage(getString(R.string.blocked_user_msg));
        builder.setPositiveButton(android.R.string.ok, (dialogInterface, i) ->
                onClickNopeButton());
        builder.create().show();
    }

    @Override
    public void showBlockedUserDialog(User user) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(getString(R.string.blocked_user));
        builder.setMessage(getString(R.string.blocked_user_info));
        builder.setPositiveButton(getString(R.string.unblock), (dialogInterface, i) ->
                presenter.unblockUser(user));
        builder.setNegativeButton(android.R.string.cancel, (dialogInterface, i) ->
                onBackPressed()
        );
        builder.create().show();
    }

    @Override
    public void showProfileContent(User user) {
        this.user = user;
        // initViews must come first; every init method reads the user field set just above.
        initViews();
        initJobTextView();
        initUserLocation();
        initImageViews();
        initInterestRecycleView();
    }

    @Override
    public void crushRequestSuccessDialog() {
        showSuccessMessageToast(getString(R.string.request_sent));
        // After a sent request the profile is also liked, which closes the screen through
        // onClickLikeButton.
        onClickLikeButton();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        doPrepareStopPlayingMedia();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The button was disabled during async preparation; it is re-enabled once audio is
        // ready or playback is stopped.
        playVoiceBio.setEnabled(true);
        // The icon switches to stop only now, once audio is ready, not when preparation starts.
        playVoiceBio.setImageResource(R.drawable.round_stop_24);
        progressBar.setIndeterminate(false);
        mp.start();
        // The observer is started only after start(), so its first isPlaying check sees a running
        // player.
        startObserver();
    }

    private void doPreparePlayMedia(String audioUrl) {
        try {
            // A new player is made for each play; doPrepareStopPlayingMedia releases the old one
            // and clears the field.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .build()
            );
            mediaPlayer.setDataSource(audioUrl);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnPreparedListener(this);
            // Returning true marks the error as handled, so onCompletion is not also called for
            // it.
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                doPrepareStopPlayingMedia();
                return true;
            });
            mediaPlayer.prepareAsync();
            isPlaying = true;
            playVoiceBio.setEnabled(false);
            progressBar.setIndeterminate(true);
        } catch (IOException ex) {
            // Reached when setDataSource rejects the URL; the button was not yet disabled, so it
            // stays usable.
            isPlaying = false;
            showErrorMessageToast(ex.getLocalizedMessage());
        }
    }

    private void doPrepareStopPlayingMedia() {
        // Releases the player before stopping the observer; the observer thread may then throw on
        // its next call to the player, which also ends it.
        stopPlayingMedia();
        stopObserver();
        isPlaying = false;
        playVoiceBio.setEnabled(true);
        progressBar.setIndeterminate(false);
        playVoiceBio.setImageResource(R.drawable.round_play_arrow_24);
    }

    private void stopPlayingMedia() {
        // A player still preparing or already finished is released as well, so no player
        // outlives a stop.
        if (mediaPlayer == null) return;
        MediaPlayer player = mediaPlayer;
        // stop() is called only while playing; release() alone frees a player that is preparing,
        // paused or finished.
        if (player.isPlaying()) {
            player.stop();
        }
        // The field is cleared before release, so later code sees no player rather than a released
        // one.
        mediaPlayer = null;
        player.release();
    }

    private void stopObserver() {
        if (observer != null) {
            observer.stop();
            observer = null;
        }
    }

    private void startObserver() {
        observer = new MediaObserver();
        // Runs on a plain background thread, not the main one, so the 50 ms sleeps do not block
        // the UI.
        new Thread(observer).start();
    }

    // Polls the playback position and posts progress updates to the UI thread
    private class MediaObserver implements Runnable {

        /**
         * The flag is set by stop() and read by the loop together with the player state.
         */
        private final AtomicBoolean stop = new AtomicBoolean(false);

        public void stop() {
            stop.set(true);
        }

        @Override
        public void run() {
            // Reads the player once; a player released meanwhile throws, which ends the thread.
            final MediaPlayer player = mediaPlayer;
            int currentPosition;
            int total;
            try {
                currentPosition = player.getCurrentPosition();
                total = player.getDuration();
            } catch (Exception e) {
                return;
            }

            // Exits when stopped, when playback ends, or when the position reaches the duration.
            while (!stop.get()) {
                try {
                    if (!player.isPlaying() || currentPosition >= total) {
                        return;
                    }
                    // Polls about twenty times a second.
                    Thread.sleep(50);
                    currentPosition = player.getCurrentPosition();
                } catch (Exception e) {
                    return;
                }

                // Example: position 1500 ms of a 3000 ms clip gives 50.0. The loop exits above
                // once the position reaches the total, so a zero total never reaches this
                // division.
                double percent = ((double) currentPosition / (double) total) * 100;

                // Views may only be changed on the UI thread, so the update is posted through the
                // main-thread Handler.
                mHandler.post(() -> updateProgress(percent));
            }
        }
    }

    private void updateProgress(double percent) {
        // The fraction is dropped, so 49.9 shows as 49.
        progressBar.setProgress((int) percent);
    }

}
