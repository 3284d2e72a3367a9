/*
 * Acts as the launch router: it applies the saved theme, clears notifications and runs a
 * force-update check, and only goes on to route the user when no update is needed. Signed-out
 * users go to login or onboarding. Signed-in users get app shortcuts and then pass two gates in
 * order: location permission through Dexter, then device location settings through the Play
 * services SettingsClient. Once settings are satisfied, or cannot be resolved, the notification
 * extras in the launching intent pick the next screen and this activity finishes. The two type
 * fields record whether each gate is on its first attempt or a retry.
 */
package com.calravex.app.vybe.features.shared.main;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentTransaction;

import com.calravex.app.vybe.R;
import com.calravex.app.vybe.features.hookup.main.SwipeMainActivity;
import com.calravex.app.vybe.features.shared.chat.ChatActivity;
import com.calravex.app.vybe.features.shared.crush.VybeCrushActivity;
import com.calravex.app.vybe.features.shared.event.EventActivity;
import com.calravex.app.vybe.features.shared.feedcomment.sharedcomment.SharedCommentActivity;
import com.calravex.app.vybe.features.shared.feeds.FeedsActivity;
import com.calravex.app.vybe.features.shared.login.LoginActivity;
import com.calravex.app.vybe.features.shared.onboarding.OnboardingActivity;
import com.calravex.app.vybe.shared.base.BaseActivity;
import com.calravex.app.vybe.shared.dialogs.LocationEnabledDialog;
import com.calravex.app.vybe.shared.dialogs.LocationRequestDialog;
import com.calravex.app.vybe.shared.dialogs.LocationSettingsDialog;
import com.calravex.app.vybe.shared.dialogs.UpdateAppDialog;
import com.calravex.app.vybe.utils.firebase.ForceUpdateChecker;
import com.calravex.app.vybe.utils.keys.AppKeys;
import com.calravex.app.vybe.utils.manager.PreferenceManager;
import com.calravex.app.vybe.utils.manager.SessionManager;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.Arrays;
import java.util.List;

public class MainActivity extends BaseActivity implements
        ForceUpdateChecker.OnUpdateNeededListener,
        MultiplePermissionsListener
{
    /**
     * Request code used both for the settings resolution prompt and for launching the app details
     * page, so onActivityResult handles both under the same code.
     */
    private static final int LOCATION_REQUEST_RESULT = 101;

    /**
     * 0 on the first permission attempt and 1 after the rationale dialog retries;
     * onPermissionsChecked shows that dialog only while this is 0.
     */
    private int locationRequestType = 0;
    /**
     * Same first-attempt or retry flag for the location settings gate; onActivityResult offers the
     * enable dialog after a refusal only while this is 0.
     */
    private int locationEnableRequestType = 0;


    // Activity Override Methods
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        setCurrentTheme();
        // Cancels all notifications this app has posted, including one that may have launched it;
        // its extras are still read later from getIntent.
        dismissActiveNotification();

        // Routing waits for onUpdateNeeded, which either shows the update dialog or starts
        // doInitializeApplication.
        doCheckForceUpdate();
        initDynamicLinks();
    }

    private void initDynamicLinks()
    {
        // Obtains the analytics instance; the dynamic link result below is only logged, and
        // routing never reads it.
        FirebaseAnalytics.getInstance(this);

        FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent())
                .addOnSuccessListener(this, pendingData -> Log.d(AppKeys.TAG, "initDynamicLinks: "))
                .addOnFailureListener(this, e -> Log.w(AppKeys.TAG, "getDynamicLink:onFailure", e));
    }

    // Opening Methods
    private void setCurrentTheme()
    {
        PreferenceManager.setCurrentTheme(PreferenceManager.getSavedTheme());
    }

    private void doCheckForceUpdate()
    {
        ForceUpdateChecker.with(this).onUpdateNeeded(this).check();
    }

    private void doShowUpdateAppDialog()
    {
        UpdateAppDialog updateAppDialog = new UpdateAppDialog(this);
        updateAppDialog.setOnCallbackResult(new UpdateAppDialog.CallbackResult()
        {
            @Override
            public void onCancelButtonClicked()
            {
                // Declining the update ends this screen without routing anywhere.
                finish();
            }

            @Override
            public void onUpdateButtonClicked()
            {
                redirectStore();
            }
        });
        updateAppDialog.showDialog();
    }

    private void redirectStore()
    {
        try
        {
            // Opens the store listing for this package; FLAG_ACTIVITY_NEW_TASK starts it in its
            // own task.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.calravex.app.vybe"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e)
        {
            // Any failure to start the store intent, such as no app able to handle it, closes this
            // screen.
            finish();
        }
    }

    // Forwarding Methods
    private void doInitializeApplication()
    {
        if(SessionManager.isUserLogin())
        {
            // Signed-in path: publish the shortcuts, then start the permission gate as a first
            // attempt (type 0).
            addAllAppShortcuts();
            checkUserLocationPermission(0);
        }
        else
        {
            // Signed-out users get no shortcuts; those who have already seen the landing screen
            // skip onboarding and go straight to login, and either way this activity finishes.
            removeAllAppShortcuts();
            if (SessionManager.isSeenLandingScreen())
            {
                startActivity(new Intent(this, LoginActivity.class));
            }
            else
            {
                startActivity(new Intent(this, OnboardingActivity.class));
            }
            finish();
        }
    }

    private void checkUserLocationPermission(int type)
    {
        // Stored before the check because the result arrives later in onPermissionsChecked, which
        // reads it.
        locationRequestType = type;
        doCheckForLocationPermission();
    }

    private void checkUserLocationEnabled(int type)
    {
        // Stored before the async settings check so that onActivityResult can tell a first refusal
        // from a retry.
        locationEnableRequestType = type;
        locationEnabledRequestAction();
    }

    // Location Methods
    private void doCheckForLocationPermission()
    {
        // Coarse and fine location are requested together; onSameThread delivers the listener
        // callbacks on the calling thread.
        Dexter.withContext(this)
                .withPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .withListener(this)
                .onSameThread()
                .check();
    }

    private void openDeviceSettingsPage()
    {
        try
        {
            // Opens this app's system details page, where a permanently denied permission can be
            // granted by hand; finish runs right after the launch and also if the launch fails.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            startActivityForResult(intent, LOCATION_REQUEST_RESULT);
            finish();
        } catch (Exception e)
        {
            finish();
        }
    }

    private void checkIntentData()
    {
        // With no extras at all, or no type extra, there is no notification to follow, so the
        // default swipe screen opens.
        if (getIntent().getExtras() == null)
        {
            doShowSwipeScreen();
            return;
        }
        String type = getIntent().getStringExtra("type");
        if (TextUtils.isEmpty(type))
        {
            doShowSwipeScreen();
            return;
        }
        // type is non-empty at this point, so the switch never receives null.
        checkNotificationType(type);
    }

    private void checkNotificationType(String type)
    {
        // Matching is case-sensitive: "Reply" opens the comment thread, while "reply" or any
        // unknown value falls through to the swipe screen.
        switch (type)
        {
            case "Buzz":
                doShowFeedsScreen();
                break;
            case "Crush":
                doShowCrushScreen();
                break;
            case "Event":
                doShowEventScreen();
                break;
            case "Chat":
                doShowChatScreen();
                break;
            case "Reply":
                doShowCommentReplyScreen();
                break;
            default:
                doShowSwipeScreen();
                break;
        }
    }

    private void locationEnabledRequestAction()
    {
        // checkLocationSettings tests whether the device's current settings can serve a request at
        // balanced power accuracy.
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        SettingsClient client = LocationServices.getSettingsClient(this);
        Task<LocationSettingsResponse> locationSettingsResponseTask = client.checkLocationSettings(builder.build());

        // Settings are already suitable, so routing follows the intent extras straight away.
        locationSettingsResponseTask.addOnSuccessListener(this, locationSettingsResponse -> checkIntentData());
        locationSettingsResponseTask.addOnFailureListener(this, e ->
        {
            // A failure that cannot be resolved shows a message and routing continues.
            if (e instanceof ResolvableApiException)
            {
                try
                {
                    ResolvableApiException apiException = (ResolvableApiException) e;
                    // Shows the system prompt to turn location on; the user's answer comes back to
                    // onActivityResult under LOCATION_REQUEST_RESULT.
                    apiException.startResolutionForResult(this, LOCATION_REQUEST_RESULT);
                } catch (IntentSender.SendIntentException ex)
                {
                    showErrorMessageToast(getString(R.string.user_location_settings_error));
                    checkIntentData();
                }
            }
            else
            {
                showErrorMessageToast(getString(R.string.user_location_settings_error));
                checkIntentData();
            }
        });
    }

    // Dialog Methods
    private void doLocationRequestDialog()
    {
        // Rationale dialog shown after a plain denial; its callback runs the permission check
        // again as a retry (type 1), so a second plain denial does not show it again.
        LocationRequestDialog locationRequestDialog = new LocationRequestDialog();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // commitAllowingStateLoss lets the dialog be added even after the activity state has been
        // saved, instead of throwing.
        fragmentTransaction.add(android.R.id.content, locationRequestDialog).commitAllowingStateLoss();

        locationRequestDialog.setOnCallbackResult(() -> checkUserLocationPermission(1));
    }

    private void showSettingsDialog()
    {
        // Shown when a permission is permanently denied; its callback opens the app details page.
        LocationSettingsDialog locationSettingsDialog = new LocationSettingsDialog();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.add(android.R.id.content, locationSettingsDialog).commitAllowingStateLoss();

        locationSettingsDialog.setOnCallbackResult(this::openDeviceSettingsPage);
    }

    private void showEnableLocationSettingsDialog()
    {
        LocationEnabledDialog locationEnabledDialog = new LocationEnabledDialog();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.add(android.R.id.content, locationEnabledDialog).commitAllowingStateLoss();

        // The callback runs the settings check again as a retry (type 1), so a second refusal in
        // onActivityResult does not bring this dialog back.
        locationEnabledDialog.setOnCallbackResult(() -> checkUserLocationEnabled(1));
    }

    // Intent Methods
    private void doShowSwipeScreen()
    {
        // Every route finishes this activity after starting the target, so pressing back from the
        // target does not return here.
        startActivity(new Intent(this, SwipeMainActivity.class));
        finish();
    }

    private void doShowEventScreen()
    {
        startActivity(new Intent(this, EventActivity.class));
        finish();
    }

    private void doShowFeedsScreen()
    {
        startActivity(new Intent(this, FeedsActivity.class));
        finish();
    }

    private void doShowCrushScreen()
    {
        startActivity(new Intent(this, VybeCrushActivity.class));
        finish();
    }

    private void doShowCommentReplyScreen()
    {
        // All three extras must be non-empty, or the swipe screen opens instead; they are passed
        // on under the AppKeys names.
        String feed_id = getIntent().getStringExtra("feed_id");
        String comment_id = getIntent().getStringExtra("comment_id");
        String reply_to = getIntent().getStringExtra("reply_to");

        if(TextUtils.isEmpty(feed_id) || TextUtils.isEmpty(comment_id) || TextUtils.isEmpty(reply_to))
        {
            doShowSwipeScreen();
            return;
        }
        Intent intent = new Intent(this, SharedCommentActivity.class);
        intent.putExtra(AppKeys.FEED_ID_OBJECT, feed_id);
        intent.putExtra(AppKeys.COMMENT_ID_OBJECT, comment_id);
        intent.putExtra(AppKeys.REPLY_TO_OBJECT, reply_to);
        startActivity(intent);
        finish();
    }

    private void doShowChatScreen()
    {
        // For example, a Chat notification with conversation_id, firebase_id and username all set
        // opens ChatActivity as an existing conversation; if any one of them is empty or absent,
        // the swipe screen opens.
        String conversation_id = getIntent().getStringExtra("conversation_id");
        String firebase_id = getIntent().getStringExtra("firebase_id");
        String username = getIntent().getStringExtra("username");

        if(TextUtils.isEmpty(conversation_id) || TextUtils.isEmpty(firebase_id) || TextUtils.isEmpty(username))
        {
            doShowSwipeScreen();
            return;
        }

        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra(AppKeys.CONVERSATION_CHAT_USER_FIREBASE_UID, firebase_id);
        intent.putExtra(AppKeys.CONVERSATION_UID, conversation_id);
        intent.putExtra(AppKeys.CONVERSATION_CHAT_USERNAME, username);
        intent.putExtra(AppKeys.CONVERSATION_CHAT_TYPE, "OLD_CONVERSATION");
        startActivity(intent);
        finish();
    }

    // Private Methods
    private void dismissActiveNotification()
    {
        // getSystemService can return null, so cancelAll runs only when a manager is available.
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if(notificationManager != null)
        {
            notificationManager.cancelAll();
        }
    }

    private void addAllAppShortcuts()
    {
        // Dynamic shortcuts need API 25 (N_MR1); older devices skip this step.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) return;
        ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
        if(shortcutManager == null) return;

        Intent feedIntent = new Intent(this, FeedsActivity.class);
        feedIntent.setAction(Intent.ACTION_VIEW);
        ShortcutInfo vybeBuzzShortcut = new ShortcutInfo.Builder(this, "buzz")
                .setShortLabel(getString(R.string.vybe_buzz))
                .setIcon(Icon.createWithResource(this, R.drawable.round_rss_feed_24))
                .setIntent(feedIntent).build();

        Intent eventIntent = new Intent(this, EventActivity.class);
        eventIntent.setAction(Intent.ACTION_VIEW);
        ShortcutInfo eventShortcut = new ShortcutInfo.Builder(this, "events")
                .setShortLabel(getString(R.string.title_activity_event))
                .setIcon(Icon.createWithResource(this, R.drawable.outline_event_24))
                .setIntent(eventIntent).build();

        // setDynamicShortcuts replaces the whole dynamic set, so running this on every launch
        // leaves exactly these two shortcuts rather than adding copies.
        shortcutManager.setDynamicShortcuts(Arrays.asList(vybeBuzzShortcut, eventShortcut));
    }

    private void removeAllAppShortcuts()
    {
        // Same API 25 guard as addAllAppShortcuts; removing the shortcuts keeps signed-out users
        // from seeing them.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) return;
        ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
        if(shortcutManager != null)
        {
            shortcutManager.removeAllDynamicShortcuts();
        }
    }

    // Override Methods
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == LOCATION_REQUEST_RESULT)
        {
            // RESULT_OK means the user turned location on from the resolution prompt, so routing
            // continues from the intent extras.
            if(resultCode == Activity.RESULT_OK)
            {
                checkIntentData();
            }
            else
            {
                // The enable dialog is offered only while the flag is still 0, that is, on the
                // first refusal.
                if(locationEnableRequestType == 0) showEnableLocationSettingsDialog();
            }
        }
    }

    @Override
    public void onUpdateNeeded(boolean updateNeeded)
    {
        if (updateNeeded)
        {
            doShowUpdateAppDialog();
        }
        else
        {
            doInitializeApplication();
        }
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report)
    {
        // If granted, move on to the settings gate as a first attempt. If permanently denied, only
        // the app settings page can grant it. Any other denial gets the rationale dialog, once.
        if(report.areAllPermissionsGranted())
        {
            checkUserLocationEnabled(0);
        }
        else if(report.isAnyPermissionPermanentlyDenied())
        {
            showSettingsDialog();
        }
        else
        {
            if(locationRequestType == 0) doLocationRequestDialog();
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token)
    {
        // Goes straight on to the system permission prompt without showing a custom rationale
        // first.
        token.continuePermissionRequest();
    }
}
