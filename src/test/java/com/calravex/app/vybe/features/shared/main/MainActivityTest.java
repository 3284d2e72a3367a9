/*
 * Checks how the app routes when it is started again while already running: notification extras,
 * two refusals of the location permission, a forced update read from remote config, and the
 * dynamic shortcuts it registers. Each test builds its own AppDriver, in most cases logged in as
 * the demo user. relaunch starts an intent from the application context and then settles, so that
 * top() shows the screen the intent reached. answerPermissions calls the top activity's permission
 * callback directly. Because of this, the test sets the grant state and the rationale flags itself
 * before each answer, and the order of those calls decides which dialog appears.
 */
package com.calravex.app.vybe.features.shared.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.provider.Settings;

import com.calravex.app.vybe.AppDriver;
import com.calravex.app.vybe.features.hookup.main.SwipeMainActivity;
import com.calravex.app.vybe.features.shared.crush.VybeCrushActivity;
import com.calravex.app.vybe.features.shared.event.EventActivity;
import com.calravex.app.vybe.features.shared.feeds.FeedsActivity;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import backend.VybeBackend;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Two entries, which is why answerPermissions builds a result array of exactly two values in
     * this order.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * JUnit makes a new instance for each test method, so every test gets a fresh backend, and
     * stopBackend shuts it down afterwards.
     */
    private final VybeBackend backend = AppDriver.startBackend();

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void notificationExtrasRouteALoggedInUser() {
        AppDriver app = new AppDriver().loginAsDemo();
        // A logged-in user who opens a push with type "Crush" should land on the crush screen.
        relaunch(app, launcher(app).putExtra("type", "Crush"));
        assertTrue(app.screen(), app.top() instanceof VybeCrushActivity);
        // A chat push without its conversation ids falls back to the swipe deck.
        relaunch(app, launcher(app).putExtra("type", "Chat").putExtra("conversation_id", "c-1"));
        assertTrue(app.screen(), app.top() instanceof SwipeMainActivity);
    }

    @Test
    public void refusedLocationShowsTheRequestDialogThenTheSettingsDialog() {
        AppDriver app = new AppDriver().loginAsDemo();
        // A denied permission with the rationale flag true should lead the app to show its own
        // request dialog, which has allow_location_btn, and not the settings dialog.
        shadowOf(app.app).denyPermissions(LOCATION);
        for (String p : LOCATION) shadowOf(app.app.getPackageManager()).setShouldShowRequestPermissionRationale(p, true);
        relaunch(app, launcher(app));
        // First refusal, given while the rationale flag is still true.
        answerPermissions(app, PackageManager.PERMISSION_DENIED);
        // Tapping allow asks again, so there is a second prompt to answer below.
        app.tap("allow_location_btn");
        // Refused again, now for good: the app can only send the user to its settings page.
        for (String p : LOCATION) shadowOf(app.app.getPackageManager()).setShouldShowRequestPermissionRationale(p, false);
        // The same refusal with the rationale flag now false should switch the app to the dialog
        // that offers open_settings_btn.
        answerPermissions(app, PackageManager.PERMISSION_DENIED);
        app.tap("open_settings_btn");
        // events() records what the app tried to open, so this checks that the app-details
        // settings action was started.
        assertTrue(app.events().contains(Settings.ACTION_APPLICATION_DETAILS_SETTINGS));
        assertTrue(app.top() instanceof SwipeMainActivity);
    }

    @Test
    public void forcedUpdateBlocksTheAppAndOpensTheStore() throws IOException {
        // the Remote Config server's values, as the stand-in reads them (README)
        File config = File.createTempFile("remote-config", ".properties");
        // Both keys are written in properties syntax. The test expects this pair to force the
        // update screen as soon as the app starts.
        Files.write(config.toPath(), "force_update_required=true\nforce_android_version_code=149\n".getBytes());
        System.setProperty("vybe.remote.config", config.getPath());
        try {
            FirebaseRemoteConfig.getInstance().fetchAndActivate(); // the app's start fetched before the file was there
            AppDriver app = new AppDriver().start();
            app.tap("update_btn");
            assertTrue(app.events().contains("play.google.com"));
            // A null top means that, after sending the user to the store, no activity of the app
            // is left on screen.
            assertEquals(null, app.top());
        } finally {
            // Runs in finally so the forced-update file never carries over into later tests in the
            // same JVM, even when an assertion fails.
            System.clearProperty("vybe.remote.config");
            config.delete();
        }
    }

    @Test
    public void shortcutsOpenBuzzAndEventsWhileLoggedIn() {
        AppDriver app = new AppDriver().loginAsDemo();
        // Logging in is expected to register the shortcuts. Index 0 must be buzz, which opens
        // FeedsActivity, and index 1 is expected to open EventActivity.
        List<ShortcutInfo> shortcuts = app.app.getSystemService(ShortcutManager.class).getDynamicShortcuts();
        assertEquals("buzz", shortcuts.get(0).getId());
        assertEquals(FeedsActivity.class.getName(), shortcuts.get(0).getIntent().getComponent().getClassName());
        // The shortcut intent is started from the application context, so it needs NEW_TASK like
        // any other relaunch.
        relaunch(app, shortcuts.get(1).getIntent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        assertTrue(app.screen(), app.top() instanceof EventActivity);
    }

    private static Intent launcher(AppDriver app) {
        return app.app.getPackageManager().getLaunchIntentForPackage(app.app.getPackageName());
    }

    /** Starts the app again while it runs, as a notification or the launcher icon does. */
    private static void relaunch(AppDriver app, Intent intent) {
        // Android refuses to start an activity from a non-activity context without
        // FLAG_ACTIVITY_NEW_TASK. The settle lets the new screen come up before the caller checks
        // top().
        app.app.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        app.settle(800);
    }

    /** Answers Dexter's system prompt (its request code is 42), as a person tapping "Don't allow" does. */
    private static void answerPermissions(AppDriver app, int result) {
        // Both permissions get the same result, the way a single tap on the system prompt answers
        // both.
        app.top().onRequestPermissionsResult(42, LOCATION, new int[]{result, result});
        app.settle(500);
    }
}
