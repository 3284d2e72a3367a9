/*
 * Shows a stack of swipeable user cards, turns swipes into likes and dislikes, and plays each
 * card's recorded voice bio. Once the view exists it sets up the card stack and looks up the
 * device's last location, trying the fused provider and then the GPS provider. Only after that
 * does it ask the presenter for the first page of users. The SwipeView methods are the fragment's
 * side of the presenter link, and they switch between the progress, empty, error and content
 * views. Button taps and drags both end in onCardDisappeared, which reads the shared
 * swipeDirection and isRewind fields to pick an action. Audio uses one MediaPlayer field plus a
 * polling MediaObserver thread whose progress is posted back through mHandler.
 */
package com.calravex.app.vybe.features.hookup.main.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.calravex.app.vybe.R;
import com.calravex.app.vybe.features.hookup.main.adapter.CardStackAdapter;
import com.calravex.app.vybe.features.hookup.main.listeners.SwipeCardListeners;
import com.calravex.app.vybe.features.hookup.main.listeners.SwipeFragmentListener;
import com.calravex.app.vybe.features.hookup.profile.SwipeProfileActivity;
import com.calravex.app.vybe.features.shared.cardpayment.CardPaymentActivity;
import com.calravex.app.vybe.features.shared.filter.FilterActivity;
import com.calravex.app.vybe.model.app.User;
import com.calravex.app.vybe.model.event.RefreshExploreEvent;
import com.calravex.app.vybe.model.event.SwitchFragmentEvent;
import com.calravex.app.vybe.shared.base.BaseFragment;
import com.calravex.app.vybe.shared.dialogs.GetPremiumDialog;
import com.calravex.app.vybe.shared.dialogs.VybeCrushDialog;
import com.calravex.app.vybe.shared.ui.CustomProgressDialog;
import com.calravex.app.vybe.utils.keys.AppKeys;
import com.calravex.app.vybe.utils.manager.DeviceManager;
import com.calravex.app.vybe.utils.manager.PreferenceManager;
import com.calravex.app.vybe.utils.manager.SessionManager;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.android.gms.location.LocationServices;
import com.yuyakaido.android.cardstackview.CardStackLayoutManager;
import com.yuyakaido.android.cardstackview.CardStackListener;
import com.yuyakaido.android.cardstackview.CardStackView;
import com.yuyakaido.android.cardstackview.Direction;
import com.yuyakaido.android.cardstackview.Duration;
import com.yuyakaido.android.cardstackview.RewindAnimationSetting;
import com.yuyakaido.android.cardstackview.StackFrom;
import com.yuyakaido.android.cardstackview.SwipeAnimationSetting;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * A card-stack screen that acts as the presenter's view, the card stack's listener, the adapter's
 * card-button listener and the MediaPlayer's prepare and completion listener. The host activity
 * must implement SwipeFragmentListener or attaching fails.
 */
public class SwipeFragment extends BaseFragment implements
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener,
        SwipeCardListeners, CardStackListener, SwipeView {


    /**
     * Request code for the profile screen; onActivityResult reacts only to results carrying this
     * code.
     */
    private static final int SHOW_PROFILE_REQUEST = 1;
    // Butterknife annotation bindings
    @BindView(R.id.swipe_content_view)
    View swipeContentView;
    @BindView(R.id.swipe_empty_view)
    View swipeEmptyView;
    @BindView(R.id.swipe_error_view)
    View swipeErrorView;
    @BindView(R.id.swipe_pb)
    ProgressBar swipePb;
    @BindView(R.id.card_stack_view)
    CardStackView cardStackView;
    @BindView(R.id.error_image)
    AppCompatImageView errorImageView;
    @BindView(R.id.noNewUserView)
    View noNewUserView;
    /**
     * Holds at most one player at a time; it is null whenever nothing is loaded, which is what
     * doPrepareStopPlayingMedia tests.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Main-looper handler used by the observer thread to post progress updates, because adapter
     * and view changes must happen on the UI thread.
     */
    private Handler mHandler;
    private CardStackLayoutManager manager;
    private CardStackAdapter adapter;
    private SwipePresenter presenter;
    private Activity mContext;
    private CustomProgressDialog customProgressDialog;
    /**
     * The running progress poller, or null; it is replaced on each prepare and cleared on every
     * stop.
     */
    private MediaObserver observer;
    private SwipeFragmentListener swipeFragmentListener;
    /**
     * Set just before a rewind so that the next onCardDisappeared skips the like or dislike
     * handling, then cleared there.
     */
    private boolean isRewind;
    /**
     * Last direction from a drag or a button; onCardDisappeared uses it to choose between like and
     * dislike.
     */
    private Direction swipeDirection;
    /**
     * Counts consecutive dislikes that may be rewound. Example: dislike two cards, it reaches 2,
     * and two rewinds are allowed; a like or a reset sets it back to 0.
     */
    private int canReverseCounter = 0;


    public static SwipeFragment newInstance() {
        return new SwipeFragment();
    }


    // === Overridden Methods
    // --------------------------------------------------------------------
    // --------------------------------------------------------------------


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Helpers are built in onCreate, before any view exists, so the presenter and layout
        // manager are ready when onViewCreated runs.
        initHelpers();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter must be attached before the location lookup can trigger a fetch that fills
        // it.
        initComponents();
        initViews();
        processGetUserLastLocation();
    }

    private void initHelpers() {
        // The host activity serves as context for the dialogs, location services and intents
        // created later.
        mContext = getActivity();
        mHandler = new Handler(Looper.getMainLooper());
        customProgressDialog = new CustomProgressDialog(mContext);
        // The fragment is passed as the CardStackListener, so all swipe, rewind and appear
        // callbacks come back to this class.
        manager = new CardStackLayoutManager(mContext, this);
        presenter = new SwipePresenter(this, new SwipeInteractor());
    }

    private void processGetUserLastLocation() {

        // The error view is shown only when neither fine nor coarse location is granted; with just
        // one of the two the lookup still runs.
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            showSwipeUsersError(getString(R.string.location_permission_error));
            return;
        }

        LocationServices.getFusedLocationProviderClient(mContext).getLastLocation()
                .addOnSuccessListener(mContext, location -> {
                    // A successful task can still return a null location, so both null and failure
                    // fall back to the GPS provider.
                    if (location == null) {
                        processGetUserLastLocationGPS();
                    } else {
                        // Stored as "latitude,longitude", for example latitude 12.5 and longitude
                        // -3.25 give "12.5,-3.25".
                        SessionManager.setUserLastKnowLatLong(
                                String.format("%s,%s", location.getLatitude(), location.getLongitude()));
                        doFetchInitialUserData();
                    }
                }).addOnFailureListener(mContext, e -> processGetUserLastLocationGPS());
    }

    private void processGetUserLastLocationGPS() {

        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        // GPS last-known location is read only with fine permission; with coarse only, location
        // stays null and the fetch runs without updating the stored position.
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }

        if (location == null) {
            // Begin fetching records silently
            doFetchInitialUserData();
            return;
        }

        SessionManager.setUserLastKnowLatLong(
                String.format("%s,%s", location.getLatitude(), location.getLongitude()));

        doFetchInitialUserData();
    }

    /*
     *  Initialize component view (Recycler View, Adapter)
     * */
    private void initComponents() {

        // The adapter starts empty; data arrives later through updateSwipeUsersContent.
        adapter = new CardStackAdapter(new ArrayList<>(), this);

        // Cards lie flat with no visible stack offset, and a max degree of 0 means dragged cards
        // do not rotate.
        manager.setStackFrom(StackFrom.None);
        manager.setTranslationInterval(8.0f);
        manager.setScaleInterval(0.95f);
        // A card counts as swiped once dragged past 0.3 of the threshold the library measures;
        // shorter drags snap back and fire onCardCanceled.
        manager.setSwipeThreshold(0.3f);
        manager.setMaxDegree(0.0f);
        // Only left and right swipes are accepted, even though vertical drag movement is enabled.
        manager.setDirections(Direction.HORIZONTAL);
        manager.setCanScrollHorizontal(true);
        manager.setCanScrollVertical(true);

        cardStackView.setLayoutManager(manager);
        cardStackView.setAdapter(adapter);

        DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
        // Change animations are off so the frequent play, stop and progress updates on a card
        // redraw in place instead of cross-fading.
        defaultItemAnimator.setSupportsChangeAnimations(false);
        cardStackView.setItemAnimator(defaultItemAnimator);

    }

    private void initViews() {
        // The error image follows the saved theme: the pink theme gets one drawable, every other
        // theme the second.
        if (PreferenceManager.getCurrentTheme() == R.style.AppTheme_NoActionBar_Pink) {
            errorImageView.setImageResource(R.drawable.server_down_1);
        } else {
            errorImageView.setImageResource(R.drawable.server_down_2);
        }
    }

    /**
     * Programmatic swipe used by the like and dislike buttons, the profile result and a sent crush
     * request.
     */
    private void setSwipeAnimationSetting(Direction direction) {
        // Stored before swiping so onCardDisappeared sees the button's direction, not a stale drag
        // direction.
        this.swipeDirection = direction;
        SwipeAnimationSetting setting = new SwipeAnimationSetting.Builder()
                .setDirection(direction)
                .setDuration(500)
                .setInterpolator(new AccelerateInterpolator())
                .build();
        manager.setSwipeAnimationSetting(setting);
        cardStackView.swipe();
    }

    /**
     * Brings back the last swiped card with a decelerating animation; the library then calls
     * onCardRewound.
     */
    private void doSetRewindSettings() {

        final RewindAnimationSetting setting = new RewindAnimationSetting.Builder()
                .setDirection(Direction.Left)
                .setDuration(Duration.Normal.duration)
                .setInterpolator(new DecelerateInterpolator())
                .build();

        manager.setRewindAnimationSetting(setting);
        cardStackView.rewind();
    }

    private void doFetchInitialUserData() {
        // Location is converted before the first-page fetch; true marks the fetch as a reset, so
        // the result replaces the adapter data.
        presenter.convertUserLocation();
        presenter.fetchSwipeUsersData(true);
    }


    private void doFetchNextBatch() {
        // False makes the result go through updateData, keeping the cards already in the stack.
        presenter.fetchSwipeUsersData(false);
    }

    /**
     * Handles a card that left the stack to the right by liking that user.
     */
    private void onSwipeUserRightAction(int position) {

        Object object = adapter.getData().get(position);
        // Any right swipe ends the run of rewindable dislikes, even on a non-User item.
        canReverseCounter = 0;
        if (object instanceof User) {
            User user = (User) object;
            presenter.likeSwipeUser(String.valueOf(user.getId()));
        }

    }

    /**
     * Handles a card that left the stack to the left; only a disliked User adds to the rewind
     * counter.
     */
    private void onSwipeUserLeftAction(int position) {
        Object object = adapter.getData().get(position);
        if (object instanceof User) {
            User user = (User) object;
            canReverseCounter++;
            presenter.dislikeSwipeUser(String.valueOf(user.getId()));
        } else {
            canReverseCounter = 0;
        }
    }

    /**
     * Refetches from the first page and clears the rewind counter, since the old cards are
     * replaced.
     */
    private void resetDataFetch() {
        presenter.fetchSwipeUsersData(true);
        canReverseCounter = 0;
    }

    // Load User Data Into List
    private void loadUserDataWithoutAds(List<User> data, boolean isReset) {
        // The user list is copied into an Object list because the adapter holds mixed item types
        // and the handlers check each item with instanceof.
        List<Object> result = new ArrayList<>(data);
        loadUserDataIntoList(result, isReset);
    }


    private void loadUserDataIntoList(List<Object> updatedAdapter, boolean isReset) {

        // A reset replaces all cards and switches to the content views; a follow-up batch only
        // passes the items to updateData and leaves the views as they are.
        if (isReset) {
            adapter.setData(updatedAdapter);
            showSwipeUsersContentViews();
        } else {
            adapter.updateData(updatedAdapter);
        }
    }

    // === Dialogs
    // --------------------------------------------------------------------
    // --------------------------------------------------------------------

    /*
     * Crush Request Fragment
     * */
    private void showCrushRequestDialog() {

        // The crush allowance is read from the session; zero or less shows a limit message and no
        // dialog.
        if (SessionManager.getUserCrushRequestCount() < 1) {
            showErrorMessageToast(getString(R.string.crush_limit_error));
            return;
        }

        // The top position can equal the item count once every card has been swiped, so it is
        // checked before indexing.
        int current = manager.getTopPosition();
        if (current >= adapter.getItemCount()) return;

        Object object = adapter.getData().get(current);

        if (!(object instanceof User)) {
            return;
        }

        User user = (User) object;
        VybeCrushDialog fragment = VybeCrushDialog.newInstance(user);
        fragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreen);
        // The dialog calls back with the typed message, and the request then targets whichever
        // card is on top at that moment.
        fragment.setCallback(this::doSendCrushRequest);
        fragment.show(getChildFragmentManager(), "Vybe Crush");
    }


    private void doSendCrushRequest(String message) {
        // Reads the top card again when the dialog returns, so it uses the current top position
        // rather than the one seen when the dialog opened.
        Object object = adapter.getData().get(manager.getTopPosition());

        if (!(object instanceof User)) {
            return;
        }

        User user = (User) object;
        presenter.sendVybeCrushRequest(user.getId(), message);
    }


    private void showGetPremiumDialog() {

        FragmentManager manager = getChildFragmentManager();
        GetPremiumDialog dialogFragment = GetPremiumDialog.newInstance();
        // A null result means the dialog closed without a choice, so only a non-null billing
        // object opens the payment screen.
        dialogFragment.setOnCallbackResult(object -> {
            if (object != null) {
                Intent intent = new Intent(mContext, CardPaymentActivity.class);
                intent.putExtra(AppKeys.BILLING_OBJECT, object);
                startActivity(intent);
            }
        });
        dialogFragment.show(manager, "Get Premium");
    }


    // === User Permission Method Checks
    // --------------------------------------------------------------------
    // --------------------------------------------------------------------

    private void doRecallAction() {

        // Free accounts, matched case-insensitively, get the premium offer instead of a rewind.
        if (SessionManager.getUserPaymentStatus().equalsIgnoreCase("FREE")) {
            showGetPremiumDialog();
            return;
        }

        // Rewind is allowed only after at least one uncounted dislike; playback stops first and
        // isRewind is set before the animation so the card change is not treated as a new swipe.
        if (canReverseCounter > 0) {
            doPrepareStopPlayingMedia();
            isRewind = true;
            doSetRewindSettings();
        }
    }


    // === App Tour Methods
    // --------------------------------------------------------------------
    // --------------------------------------------------------------------

    private void showAppTourRecall() {

        // Each app-tour method highlights one button; dismissing it records a seen flag, so that
        // button's next tap runs its real action.
        TapTargetView.showFor(mContext, TapTarget.forView(mContext.findViewById(R.id.refresh_card_btn),
                getString(R.string.reload), getString(R.string.reload_info))
                        .outerCircleColor(R.color.dialog_bg).textColor(R.color.text_color_primary)
                        .targetCircleColor(R.color.colorAccent).tintTarget(false),
                new TapTargetView.Listener() {
                    @Override
                    public void onTargetDismissed(TapTargetView view, boolean userInitiated) {
                        // This key must match the one clickRewindButton checks, or the tour would
                        // show on every tap.
                        DeviceManager.setSeenAppTour("appTourRecall");
                    }
                });
    }

    private void showAppTourNope() {

        TapTargetView.showFor(mContext, TapTarget.forView(mContext.findViewById(R.id.nope_profile_btn),
                getString(R.string.dislike), getString(R.string.dislike_info))
                        .outerCircleColor(R.color.dialog_bg).textColor(R.color.text_color_primary)
                        .targetCircleColor(R.color.colorAccent).tintTarget(false),
                new TapTargetView.Listener() {
                    @Override
                    public void onTargetDismissed(TapTargetView view, boolean userInitiated) {
                        // Must match the key checked in clickSkipButton.
                        DeviceManager.setSeenAppTour("appTourNope");
                    }
                });

    }

    private void showAppTourCrush() {

        TapTargetView.showFor(mContext, TapTarget.forView(mContext.findViewById(R.id.request_btn),
                getString(R.string.love_struck), getString(R.string.love_struck_info))
                        .outerCircleColor(R.color.dialog_bg).textColor(R.color.text_color_primary)
                        .targetCircleColor(R.color.colorAccent).tintTarget(false),
                new TapTargetView.Listener() {
                    @Override
                    public void onTargetDismissed(TapTargetView view, boolean userInitiated) {
                        // Must match the key checked in clickCrushButton.
                        DeviceManager.setSeenAppTour("appTourCrush");
                    }
                });
    }

    private void showAppTourLike() {

        TapTargetView.showFor(mContext, TapTarget.forView(mContext.findViewById(R.id.like_profile_btn),
                getString(R.string.like), getString(R.string.like_info))
                        .outerCircleColor(R.color.dialog_bg).textColor(R.color.text_color_primary)
                        .targetCircleColor(R.color.colorAccent).tintTarget(false),
                new TapTargetView.Listener() {
                    @Override
                    public void onTargetDismissed(TapTargetView view, boolean userInitiated) {
                        // Must match the key checked in clickLikeButton.
                        DeviceManager.setSeenAppTour("appTourLike");
                    }
                });
    }

    private void showAppTourVybe() {

        TapTargetView.showFor(mContext, TapTarget.forView(mContext.findViewById(R.id.vybe_action_btn),
                getString(R.string.app_name), getString(R.string.vybe_info))
                        .outerCircleColor(R.color.dialog_bg).textColor(R.color.text_color_primary)
                        .targetCircleColor(R.color.colorAccent).tintTarget(false),
                new TapTargetView.Listener() {
                    @Override
                    public void onTargetDismissed(TapTargetView view, boolean userInitiated) {
                        // Must match the key checked in clickVybeActionButton.
                        DeviceManager.setSeenAppTour("appTourVybe");
                    }
                });

    }

    // === OnClick methods
    // --------------------------------------------------------------------
    // --------------------------------------------------------------------

    @OnClick(R.id.rewind_profile_btn)
    void clickRewindButton() {
        // Each action button follows the same pattern: the first tap shows its tour and does
        // nothing else, and later taps run the action.
        if (DeviceManager.getSeenAppTour("appTourRecall")) {
            doRecallAction();
        } else {
            showAppTourRecall();
        }
    }

    @OnClick(R.id.nope_profile_btn)
    void clickSkipButton() {
        if (DeviceManager.getSeenAppTour("appTourNope")) {
            // Dislike by button: the animated swipe ends in onCardDisappeared, which sends the
            // dislike.
            setSwipeAnimationSetting(Direction.Left);
        } else {
            showAppTourNope();
        }
    }

    @OnClick(R.id.request_btn)
    void clickCrushButton() {
        if (DeviceManager.getSeenAppTour("appTourCrush")) {
            showCrushRequestDialog();
        } else {
            showAppTourCrush();
        }
    }

    @OnClick(R.id.like_profile_btn)
    void clickLikeButton() {
        if (DeviceManager.getSeenAppTour("appTourLike")) {
            // Like by button, handled the same way through onCardDisappeared.
            setSwipeAnimationSetting(Direction.Right);
        } else {
            showAppTourLike();
        }
    }

    @OnClick(R.id.vybe_action_btn)
    void clickVybeActionButton() {
        if (DeviceManager.getSeenAppTour("appTourVybe")) {
            // The host activity handles this action through the listener set in onAttach.
            swipeFragmentListener.onVybeActionButtonClicked();
        } else {
            showAppTourVybe();
        }
    }


    @OnClick({R.id.fab_menu_button, R.id.start_filter_action_btn})
    void clickSettingsActionButton() {
        // Both the floating menu button and the empty-state filter button open the filter screen.
        startActivity(new Intent(mContext, FilterActivity.class));
    }


    @OnClick(R.id.refresh_card_btn)
    void clickReloadActionButton() {
        resetDataFetch();
    }

    @Override
    public void onCardDragging(Direction direction, float ratio) {
        // Updated on every drag frame, so a swipe released by hand leaves its final direction
        // here.
        swipeDirection = direction;
    }

    @Override
    public void onCardSwiped(Direction direction) {
        // Prefetches when exactly 15 cards remain. Example: with 40 items the next batch is
        // requested when the top position becomes 25. The check is an equality, so it fires only
        // on that exact swipe.
        if (manager.getTopPosition() == adapter.getItemCount() - 15) {
            doFetchNextBatch();
        }
    }

    @Override
    public void onCardRewound() {
        // Each rewind uses up one of the counted dislikes, which bounds how far back the user can
        // go.
        canReverseCounter--;
        // The position one past the new top is reset to its stopped state; the bounds check guards
        // both ends of the list.
        int current = manager.getTopPosition() + 1;
        if (current < 0 || current >= adapter.getItemCount()) {
            return;
        }

        Object object = adapter.getData().get(current);
        if (!(object instanceof User)) {
            return;
        }

        adapter.updateStopStateForItemAt(current);
    }

    @Override
    public void onCardCanceled() {

    }

    @Override
    public void onCardAppeared(View view, int position) {

    }

    @Override
    public void onCardDisappeared(View view, int position) {

        // Any card leaving the stack stops its audio first, including during a rewind.
        doPrepareStopPlayingMedia();
        // Check if user pressed the rewind button
        if (isRewind) {
            isRewind = false;
            return;
        }

        // Check swipe result after swipe animation
        if (swipeDirection == Direction.Right) {
            onSwipeUserRightAction(position);
        }

        if (swipeDirection == Direction.Left) {
            onSwipeUserLeftAction(position);
        }

    }

    @Override
    public void onInfoIconClicked(int position) {
        // Opens the full profile for User items; other item types ignore the tap.
        Object object = adapter.getData().get(position);
        if (object instanceof User) {
            User user = (User) object;
            navigateToSwipeProfileScreen(user);
        }
    }

    @Override
    public void onPlayAudioBioClicked(int position) {

        Object object = adapter.getData().get(position);
        if (object instanceof User) {
            User user = (User) object;

            // Cards with no voice bio URL ignore the play tap.
            if (TextUtils.isEmpty(user.getVoiceBio())) {
                return;
            }

            try {

                // A new player is created on every tap. Any earlier player held in this field is
                // stopped and released first.
                doPrepareStopPlayingMedia();
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .setUsage(AudioAttributes.USAGE_MEDIA).build());

                // Preparing is asynchronous: the card shows a loading state now and onPrepared
                // starts playback later. A failing data source ends in the IOException toast.
                mediaPlayer.setDataSource(user.getVoiceBio());
                mediaPlayer.setOnCompletionListener(this);
                mediaPlayer.setOnPreparedListener(this);
                mediaPlayer.prepareAsync();
                adapter.updateLoadingStateForItemAt(position);
            } catch (IOException e) {
                showErrorMessageToast(e.getLocalizedMessage());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == SHOW_PROFILE_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {

                // A missing extra counts as false, so any OK result that is not a like swipes the
                // card left.
                boolean isLike = data.getBooleanExtra(AppKeys.IS_LIKE_USER_OBJECT, false);
                if (isLike) {
                    // The 500 ms delay gives the returning screen time to settle before the swipe
                    // animation runs.
                    new Handler(Looper.getMainLooper()).postDelayed(() ->
                            setSwipeAnimationSetting(Direction.Right), 500);
                } else {
                    new Handler(Looper.getMainLooper()).postDelayed(() ->
                            setSwipeAnimationSetting(Direction.Left), 500);
                }
            }
        }
    }

    // === Custom Overridden Methods
    // --------------------------------------------------------------------
    // --------------------------------------------------------------------

    @Override
    public void showProgressDialog(boolean isVisible) {
        if (isVisible) {
            customProgressDialog.showDialog();
        } else {
            customProgressDialog.hideDialog();
        }
    }

    @Override
    public void showErrorDialog(String error) {
        showErrorMessageToast(error);
    }


    @Override
    public void crushRequestSuccessDialog() {
        // A sent crush request also swipes the card right, which sends a like through
        // onCardDisappeared.
        setSwipeAnimationSetting(Direction.Right);
        showSuccessMessageToast(getString(R.string.request_sent));
    }

    @Override
    public void showLoadingSwipeUsersProgress() {
        // Loading hides the content, empty and error views so only the progress bar shows.
        swipePb.setVisibility(View.VISIBLE);

        swipeContentView.setVisibility(View.GONE);
        swipeEmptyView.setVisibility(View.GONE);
        swipeErrorView.setVisibility(View.GONE);
    }

    @Override
    public void showSwipeUsersEmpty() {
        swipePb.setVisibility(View.GONE);

        swipeEmptyView.setVisibility(View.VISIBLE);
        swipeErrorView.setVisibility(View.GONE);
        // The empty state keeps the content container visible but hides the card stack and its
        // overlay, so the empty view shows inside it.
        swipeContentView.setVisibility(View.VISIBLE);
        noNewUserView.setVisibility(View.GONE);
        cardStackView.setVisibility(View.GONE);
    }

    @Override
    public void updateSwipeUsersContent(List<User> data, boolean isReset) {
        loadUserDataWithoutAds(data, isReset);
    }

    @Override
    public void showSwipeUsersContentViews() {
        swipePb.setVisibility(View.GONE);

        swipeEmptyView.setVisibility(View.GONE);
        swipeErrorView.setVisibility(View.GONE);
        swipeContentView.setVisibility(View.VISIBLE);
        // The content state is the only one that shows both the card stack and the overlay view
        // behind it.
        noNewUserView.setVisibility(View.VISIBLE);
        cardStackView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSwipeUsersError(String error) {
        swipePb.setVisibility(View.GONE);

        swipeEmptyView.setVisibility(View.GONE);
        // The error state hides content and empty views; the location-permission check also uses
        // it.
        swipeContentView.setVisibility(View.GONE);
        swipeErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void navigateToSwipeProfileScreen(User user) {
        final Intent intent = new Intent(mContext, SwipeProfileActivity.class);
        intent.putExtra(AppKeys.USER_OBJECT, user);
        // Started for a result so the profile screen's like or dislike choice comes back to
        // onActivityResult.
        startActivityForResult(intent, SHOW_PROFILE_REQUEST);
    }

    @Override
    public void onDestroy() {
        // The presenter is released before the fragment itself is destroyed.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen stops and releases audio, and the EventBus unregister pairs with the
        // register in onStart.
        doPrepareStopPlayingMedia();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(SwitchFragmentEvent event) {
        // Switching to another tab stops any voice bio that is playing.
        doPrepareStopPlayingMedia();
    }


    @Subscribe(sticky = true)
    public void onEvent(RefreshExploreEvent event) {
        // Marked sticky, so a refresh posted while this fragment was stopped is delivered on the
        // next register.
        presenter.resetDiscoverPage();
        resetDataFetch();
        // The sticky event is removed after handling so later registrations do not trigger the
        // same refresh again.
        RefreshExploreEvent stickyEvent = EventBus.getDefault().removeStickyEvent(RefreshExploreEvent.class);
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Fails at attach time, not at the first button tap, if the host cannot receive the action
        // callbacks.
        if (context instanceof SwipeFragmentListener) {
            swipeFragmentListener = (SwipeFragmentListener) context;
        } else {
            throw new IllegalStateException("Activity must implement SwipeFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the detached fragment holds no reference to the old activity.
        swipeFragmentListener = null;
    }

    // === Media Player
    // --------------------------------------------------------------------
    // --------------------------------------------------------------------
    @Override
    public void onCompletion(MediaPlayer mp) {
        // Natural end of playback goes through the same stop path as a manual stop, releasing the
        // player.
        doPrepareStopPlayingMedia();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Marks the top card as playing, starts playback, then starts the poller; the poller must
        // start after playback or its first isPlaying check ends it at once.
        updatePlayStateForItemAtTop();
        mp.start();
        startObserver();
    }

    private void doPrepareStopPlayingMedia() {
        // Every stop path calls this, so a null check makes repeated calls harmless.
        if (mediaPlayer == null) {
            return;
        }
        stopPlayingMedia();
        stopObserver();
        // The stop state is applied to the current top card, which is the card whose audio was
        // playing as long as the stack has not moved.
        updatePlayStopForItemAtTop();
    }

    private void stopPlayingMedia() {
        // The player is stopped if playing, then released and cleared in any state, including
        // while it is still preparing.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        mediaPlayer.release();
        mediaPlayer = null;
    }

    /**
     * Only signals the thread; the thread exits on its next loop check.
     */
    private void stopObserver() {
        if (observer != null) {
            observer.stop();
            observer = null;
        }
    }

    private void startObserver() {
        // A new observer and thread are created for each playback; stopObserver must clear the old
        // one first.
        observer = new MediaObserver();
        new Thread(observer).start();
    }

    private void updateProgressForItemAtTop(double value) {
        // Progress goes to the current top card; once every card is gone the position equals the
        // count and nothing is updated.
        int current = manager.getTopPosition();
        if (current >= adapter.getItemCount()) return;

        Object object = adapter.getData().get(current);
        if (!(object instanceof User)) {
            return;
        }

        adapter.updateProgressStateForItemAt(current, (int) value);
    }

    private void updatePlayStateForItemAtTop() {
        int current = manager.getTopPosition();
        if (current >= adapter.getItemCount()) return;

        Object object = adapter.getData().get(current);
        if (!(object instanceof User)) {
            return;
        }

        adapter.updatePlayStateForItemAt(current);
    }

    private void updatePlayStopForItemAtTop() {
        int current = manager.getTopPosition();
        if (current >= adapter.getItemCount()) return;

        Object object = adapter.getData().get(current);
        if (!(object instanceof User)) {
            return;
        }

        adapter.updateStopStateForItemAt(current);
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_swipe;
    }

    /**
     * Polls the current player off the main thread every 50 ms and posts the playback percentage
     * back to the top card.
     */
    private class MediaObserver implements Runnable {
        /**
         * An atomic flag so the main thread can set it while the polling thread runs. The loop
         * condition reads it together with the player state.
         */
        private final AtomicBoolean stop = new AtomicBoolean(false);

        /**
         * Called from the main thread; the polling loop sees it on its next check.
         */
        public void stop() {
            stop.set(true);
        }

        @Override
        public void run() {
            // Reads the player, position and duration once before the loop. The loop exits when it
            // is stopped, when the player stops playing or was released, or once the position
            // reaches the duration. The thread never calls back into the player after that.
            final MediaPlayer player = mediaPlayer;
            int currentPosition;
            int totalDuration;
            try {
                currentPosition = player.getCurrentPosition();
                totalDuration = player.getDuration();
            } catch (Exception e) {
                return;
            }

            // Poll the playback position and post progress updates to the main thread
            while (!stop.get()) {
                try {
                    // Ends when playback stops or the position reaches the duration, so no update
                    // is posted after the end.
                    if (!player.isPlaying() || currentPosition >= totalDuration) {
                        return;
                    }
                    Thread.sleep(50);
                    currentPosition = player.getCurrentPosition();
                } catch (Exception e) {
                    return;
                }
                // Percent of playback. Example: position 1500 of a 6000 ms clip gives 25.0, which
                // the adapter receives as 25.
                double value = ((double) currentPosition / totalDuration) * 100;
                mHandler.post(() -> updateProgressForItemAtTop(value));
            }
        }
    }


}
