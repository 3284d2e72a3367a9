package com.calravex.app.vybe.features.hookup.main;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.calravex.app.vybe.R;
import com.calravex.app.vybe.features.hookup.main.fragment.SwipeFragment;
import com.calravex.app.vybe.features.hookup.main.listeners.SwipeFragmentListener;
import com.calravex.app.vybe.features.shared.chat.ChatActivity;
import com.calravex.app.vybe.features.shared.event.EventActivity;
import com.calravex.app.vybe.features.shared.feeds.FeedsActivity;
import com.calravex.app.vybe.features.shared.filter.FilterActivity;
import com.calravex.app.vybe.features.shared.main.MainInteractor;
import com.calravex.app.vybe.features.shared.main.MainPresenter;
import com.calravex.app.vybe.features.shared.main.MainView;
import com.calravex.app.vybe.features.shared.main.fragment.chat.ChatFragment;
import com.calravex.app.vybe.features.shared.main.fragment.profile.ProfileFragment;
import com.calravex.app.vybe.features.shared.phoneverification.PhoneNumberVerificationDialog;
import com.calravex.app.vybe.features.shared.whatsnew.WhatsNewActivity;
import com.calravex.app.vybe.model.app.User;
import com.calravex.app.vybe.model.event.AccountBlockedEvent;
import com.calravex.app.vybe.model.event.NewMatchEvent;
import com.calravex.app.vybe.model.event.SwitchFragmentEvent;
import com.calravex.app.vybe.shared.base.BaseActivity;
import com.calravex.app.vybe.shared.dialogs.BlockedAccountDialog;
import com.calravex.app.vybe.shared.dialogs.MatchUserDialog;
import com.calravex.app.vybe.shared.dialogs.VybePhoneDialog;
import com.calravex.app.vybe.shared.ui.CustomProgressDialog;
import com.calravex.app.vybe.utils.app.CommonUtils;
import com.calravex.app.vybe.utils.app.FileUtils;
import com.calravex.app.vybe.utils.app.ShakeListener;
import com.calravex.app.vybe.utils.keys.AppKeys;
import com.calravex.app.vybe.utils.manager.DataManager;
import com.calravex.app.vybe.utils.manager.DeviceManager;
import com.calravex.app.vybe.utils.manager.PreferenceManager;
import com.calravex.app.vybe.utils.manager.SessionManager;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.storage.FirebaseStorage;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Main screen with three tabs (profile, swipe, chat). The three fragments are added once and then
 * shown or hidden. They are never replaced, so each one keeps its state across tab switches.
 */
public class SwipeMainActivity extends BaseActivity implements MainView, ShakeListener.Callback, SwipeFragmentListener {

    private static final String KEY_DATA_SHOW_FEEDS = "show_vybe_feeds";
    private static final String KEY_DATA_SHOW_EVENTS = "show_events";
    @BindView(R.id.navigation)
    BottomNavigationView navigation;

    @BindView(R.id.toolbar_title)
    AppCompatTextView toolbarTitle;

    @BindView(R.id.action_bar_event)
    View actionBarEvent;

    @BindView(R.id.action_bar_buzz)
    View actionBarFeeds;

    @BindView(R.id.action_bar_filter)
    View actionBarFilter;

    @BindView(R.id.unreadEventIndicatorView)
    View unreadEventIndicatorView;

    @BindView(R.id.unreadBuzzIndicatorView)
    View unreadBuzzIndicatorView;

    private final ProfileFragment profileFragment = ProfileFragment.newInstance();
    private final SwipeFragment swipeFragment = SwipeFragment.newInstance();
    private final ChatFragment chatFragment = ChatFragment.newInstance();

    /**
     * Profile is the first fragment shown after initFragments. The onCreate call that selects the
     * swipe tab then hides it and shows swipe.
     */
    private Fragment activeFragment = profileFragment;
    /**
     * The fragment manager is read while the field is initialised, before onCreate. Every
     * transaction here uses this single instance.
     */
    private final FragmentManager fm = getSupportFragmentManager();

    private VybePhoneDialog vybePhoneDialog;
    private MainPresenter presenter;
    private CustomProgressDialog customProgressDialog;
    private ShakeListener shakeListener;
    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of these steps matters. Views must be bound before initViews touches them. The
        // fragments must be added before setSelectedItemId runs the listener, which hides and
        // shows them. The presenter is created in initHelpers, so makeInitialRequest must run
        // after it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swipe_main);
        initViews();
        initBottomNavigation();
        initFragments();
        initHelpers();
        checkPushNotification();
        cancelActiveNotifications();
        navigation.setSelectedItemId(R.id.navigation_swipe);
        checkNewBuzzIndicator();
        checkNewEventIndicator();
        makeInitialRequest();
        checkForUserBioDownloaded();
        showUpdateDialog();
    }


    private void initViews(){
        // The events button shows only when the remote config flag is true. The buzz button stays
        // visible even when its flag is false, and clickVybeBuzzButton checks that flag instead.
        boolean isEventEnabled = FirebaseRemoteConfig.getInstance().getBoolean(KEY_DATA_SHOW_EVENTS);
        actionBarEvent.setVisibility(isEventEnabled ? View.VISIBLE : View.GONE);

    }

    private void initBottomNavigation() {
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
    }

    private void initFragments() {
        // These are separate commits, so chat is added first and profile last. Only profile is
        // left visible, which matches the starting value of activeFragment. The tags "0", "1" and
        // "2" match the positions passed to replaceFragment.
        // Copies restored after recreation are removed first, so only the fields' fragments stay.
        FragmentTransaction restored = fm.beginTransaction();
        for (String tag : new String[]{"0", "1", "2"}) {
            Fragment old = fm.findFragmentByTag(tag);
            if (old != null) restored.remove(old);
        }
        restored.commit();
        fm.beginTransaction().add(R.id.fragment_container, chatFragment, "2").hide(chatFragment).commit();
        fm.beginTransaction().add(R.id.fragment_container, swipeFragment, "1").hide(swipeFragment).commit();
        fm.beginTransaction().add(R.id.fragment_container, profileFragment, "0").commit();
    }

    private void initHelpers() {
        presenter = new MainPresenter(this, new MainInteractor());
        customProgressDialog = new CustomProgressDialog(this);
        prefs = getSharedPreferences("vybeApp", Context.MODE_PRIVATE);
        // The 2.7 threshold and 500 ms interval go to ShakeListener unchanged. Listening starts
        // only when onBeginVybeClicked calls beginListenForSensor.
        shakeListener = new ShakeListener(this, 2.7, 500L, this);
    }

    private void checkPushNotification(){
        // POST_NOTIFICATIONS exists as a runtime permission only from API 33. Below that level the
        // request is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Dexter.withContext(this)
                    .withPermission(Manifest.permission.POST_NOTIFICATIONS)
                    .withListener(notificationListener)
                    .check();
        }
    }

    private void cancelActiveNotifications(){
        NotificationManager mManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (mManager != null) {
            // Every notification from this app is cleared each time this activity is created.
            mManager.cancelAll();
        }
    }


    private final BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = item -> {
        switch (item.getItemId()) {
            case R.id.navigation_chat:
                actionBarFilter.setVisibility(View.GONE);
                replaceFragment(chatFragment, getString(R.string.chat), 2);
                return true;
            case R.id.navigation_swipe:
                actionBarFilter.setVisibility(View.VISIBLE);
                replaceFragment(swipeFragment, getString(R.string.explore), 1);
                return true;
            case R.id.navigation_profile:
                actionBarFilter.setVisibility(View.GONE);
                replaceFragment(profileFragment, getString(R.string.profile), 0);
                return true;
        }
        // Returning false for an unknown item keeps the bottom bar from marking it as selected.
        return false;
    };

    private void replaceFragment(Fragment fragment, String title, int postion) {

        // Selecting the tab that is already active does nothing, so no event is posted and the
        // title does not change.
        if (activeFragment == fragment) return;
        if (postion != 1){
            EventBus.getDefault().post(new SwitchFragmentEvent(postion));      // Announce the page switch, except when going to the swipe page
        }
        // State loss is allowed so the switch can still happen after onSaveInstanceState. Such a
        // switch may be lost if the activity is recreated.
        fm.beginTransaction().hide(activeFragment).show(fragment).commitAllowingStateLoss();
        activeFragment = fragment;
        toolbarTitle.setText(title);
    }


    @Override
    public void shakingStarted() {
        // After the first shake the search starts and the listener closes, so one shake starts one
        // search. A new search needs onBeginVybeClicked to open the listener again.
        presenter.doBeginVybeSearch();
        stopListeningForSensor();
    }

    @Override
    public void shakingStopped() {

    }

    private void beginListenForSensor() {
        shakeListener.open();

    }

    private void stopListeningForSensor() {
        shakeListener.close();
    }


    private void doProcessMatchDialog(NewMatchEvent event) {

        doCheckIfMatchFragmentExist();

        doShowMatchDialog(event);
    }

    private void doCheckIfMatchFragmentExist() {

        // Only one match dialog is kept. If one is already shown, the back stack is popped before
        // the new one is added. This assumes it is the top back stack entry.
        if (getSupportFragmentManager().findFragmentByTag("match_user_fragment") != null){
            getSupportFragmentManager().popBackStack();
        }

    }

    private void doShowMatchDialog(NewMatchEvent event) {

        MatchUserDialog dialog = MatchUserDialog.getInstance(event.match.getUser(), event.type);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // The dialog is added over the whole window and put on the back stack, so Back closes it.
        ft.add(android.R.id.content, dialog, "match_user_fragment").addToBackStack(null).commit();

        dialog.setOnCallbackResult(() -> doFetchUsersCollectionId(event));
    }

    private void doFetchUsersCollectionId(NewMatchEvent event) {

        // A match with no user cannot open a chat, so the callback does nothing.
        if (event.match.getUser() == null) return;

        // If the match already has a conversation id, that conversation is reopened. Otherwise a
        // new id is built from the other user's id, the session user's id and the match id, and
        // saved through the presenter before the chat opens.
        if (!TextUtils.isEmpty(event.match.getConversationId())){
            openUserChat(event.match.getConversationId(), event.match.getUser().getUsername(), event.match.getUser().getProfilePic(), event.match.getUser().getFirebaseId(), "OLD_CONVERSATION");
            return;
        }

        doOpenChatScreenWithUser(event.match.getId(), CommonUtils.generateConversationUid(event.match.getUser().getId(), SessionManager.getUserId(), event.match.getId()), event.match.getUser());
    }



    private void doOpenChatScreenWithUser(int matchId, String conversationId, User user) {

        presenter.updateChatConversationId(matchId, conversationId);
        openUserChat(conversationId, user.getUsername(), user.getProfilePic(), user.getFirebaseId(), "NEW_CONVERSATION");
    }


    private void openUserChat(String conversationId, String username, String profilePic, String firebaseUid, String type){
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra(AppKeys.CONVERSATION_CHAT_USER_FIREBASE_UID, firebaseUid);
        intent.putExtra(AppKeys.CONVERSATION_UID, conversationId);
        intent.putExtra(AppKeys.CONVERSATION_CHAT_USERNAME, username);
        intent.putExtra(AppKeys.CONVERSATION_CHAT_PROFILE_PIC, profilePic);
        intent.putExtra(AppKeys.CONVERSATION_CHAT_TYPE, type);
        startActivity(intent);
    }

    private void logFirebaseEvent(String contentType, String event){
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType);
        firebaseAnalytics.logEvent(event, bundle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.checkUnreadFeeds();
        presenter.checkUnreadEvents();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The preference listener and the EventBus subscription are registered in onStart and
        // removed in onStop, so onStart redraws the unread dots changed meanwhile. Match and
        // blocked-account events posted while the activity is stopped are not received.
        prefs.unregisterOnSharedPreferenceChangeListener(sharedPreferenceChangeListener);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        prefs.registerOnSharedPreferenceChangeListener(sharedPreferenceChangeListener);
        EventBus.getDefault().register(this);
        checkNewBuzzIndicator();
        checkNewEventIndicator();
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        // The shake listener is closed again here in case a search dialog was still listening.
        stopListeningForSensor();
        super.onDestroy();
    }

    /**
     * These keys are written elsewhere when the user views events or buzz. This listener refreshes
     * the unread dots immediately.
     */
    SharedPreferences.OnSharedPreferenceChangeListener sharedPreferenceChangeListener = (preferences, key) -> {
        if (key.equals("userCheckedEvent")){
            checkNewEventIndicator();
        }

        if (key.equals("userCheckedBuzz")){
            checkNewBuzzIndicator();
        }
    };

    private void makeInitialRequest() {
        presenter.updateUserSettings();
        presenter.checkFirebaseTopicRegistration();
        presenter.checkFireBaseDeviceToken();
        presenter.checkDeviceInfoSaved();
        presenter.setUserLastSeen();
        presenter.getCrushRequestCount();
        presenter.getBillingData();
        presenter.getBlockedUsers();
        presenter.checkUserPhoneNumber();
    }

    private void checkForUserBioDownloaded(){
        // The voice bio is downloaded only when no local file exists and the session has a bio
        // URL. The file name comes from the audio_bio_format string and the user id.
        String fileName = String.format(getString(R.string.audio_bio_format), SessionManager.getUserId());
        if (FileUtils.isAudioFileExist(this, fileName)) return;
        if (TextUtils.isEmpty(SessionManager.getUserVoiceBio())) return;
        FirebaseStorage.getInstance().getReferenceFromUrl(SessionManager.getUserVoiceBio()).getFile(FileUtils.getAudioFileReference(this, fileName));
    }

    private void showUpdateDialog(){
        // What's New opens on every launch until DeviceManager reports that it has been seen.
        if (DeviceManager.getSeenAppUpdate()) return;
        startActivity(new Intent(this, WhatsNewActivity.class));
    }

    private void checkNewBuzzIndicator(){
        unreadBuzzIndicatorView.setVisibility(DataManager.isPendingCheckedBuzz() ? View.VISIBLE : View.GONE);
    }

    private void checkNewEventIndicator(){
        unreadEventIndicatorView.setVisibility(DataManager.isPendingCheckedEvent() ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.action_bar_event)
    void clickEventButton(){
        logFirebaseEvent("event", "app_events_open");
        startActivity(new Intent(this, EventActivity.class));
    }

    @OnClick(R.id.action_bar_buzz)
    void clickVybeBuzzButton(){

        boolean isFeedEnabled = FirebaseRemoteConfig.getInstance().getBoolean(KEY_DATA_SHOW_FEEDS);
        if (!isFeedEnabled) return;

        logFirebaseEvent("feeds", "app_feeds_open");
        startActivity(new Intent(this, FeedsActivity.class));
    }

    @OnClick(R.id.action_bar_filter)
    void filterButton(){
        startActivity(new Intent(this, FilterActivity.class));
    }

    @Subscribe
    public void onEvent(NewMatchEvent event) {
        doProcessMatchDialog(event);
    }

    @Subscribe
    public void onEvent(AccountBlockedEvent event) {
        new BlockedAccountDialog(this).showDialog();
    }


    @Override
    public void showProgress(boolean status) {

        if (status){
            customProgressDialog.showDialog();
        }else customProgressDialog.hideDialog();

    }

    @Override
    public void showRequestError(String message) {
        showErrorMessageToast(message);
    }

    @Override
    public void showVerifyPhoneNumberDialog() {

        PhoneNumberVerificationDialog dialog = PhoneNumberVerificationDialog.newInstance(0);
        dialog.setOnCallbackResult(phoneNumber -> presenter.updateUserVerifiedNumber(phoneNumber));
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.add(android.R.id.content, dialog).commit();
    }

    @Override
    public void dismissVybePhoneDialog() {
        // This assumes onVybeActionButtonClicked has already created the dialog. Otherwise the
        // field is null.
        vybePhoneDialog.hideDialog();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void doVibrateUserPhone() {

        boolean vibrateEnabled = PreferenceManager.getVibratePreference();

        if (vibrateEnabled) {

            Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

            // VibrationEffect exists only from API 26. Older devices use the deprecated
            // millisecond overload. Both paths vibrate for 200 ms.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

                if (v != null) {
                    v.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
                }
            } else {
                if (v != null) {
                    v.vibrate(200);
                }
            }
        }
    }

    @Override
    public void onVybeActionButtonClicked() {

        // A new dialog is created on every click, and the field keeps only the most recent one.
        vybePhoneDialog = new VybePhoneDialog(this);
        vybePhoneDialog.setOnCallbackResult(new VybePhoneDialog.CallbackResult() {
            @Override
            public void onBeginVybeClicked() {
                beginListenForSensor();
            }

            @Override
            public void onDialogDismissed() {
                stopListeningForSensor();
            }
        });

        vybePhoneDialog.showDialog();
    }

    private final PermissionListener notificationListener = new PermissionListener() {

        @Override
        public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {

        }

        @Override
        public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {
        }

        @Override
        public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
            // Continue resumes the system permission prompt. Not now or dismissing the dialog
            // cancels it. The dismiss listener also runs after either button, so cancel may be
            // called after continue.
            new MaterialAlertDialogBuilder(SwipeMainActivity.this)
                    .setTitle(getString(R.string.notification_permission))
                    .setMessage(getString(R.string.to_receive_notifications))
                    .setPositiveButton(getString(R.string.continue_text), (dialogInterface, i) -> {
                        dialogInterface.dismiss();
                        permissionToken.continuePermissionRequest();
                    })
                    .setNegativeButton(getString(R.string.not_now), (dialogInterface, i) -> {
                        dialogInterface.dismiss();
                        permissionToken.cancelPermissionRequest();
                    })
                    .setOnDismissListener(dialogInterface -> permissionToken.cancelPermissionRequest())
                    .show();
        }
    };

}
