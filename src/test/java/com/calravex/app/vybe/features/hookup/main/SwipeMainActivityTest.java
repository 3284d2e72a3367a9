/*
 * Drives the home screen end to end against a local VybeBackend. Each test instance starts its own
 * backend, and the @After hook stops it. One test checks what the start-up sync stores and that a
 * device token reaches the server. One walks a new social-login member through phone verification
 * by SMS code. The last checks tab titles, unread indicators and the toolbar buttons. AppDriver
 * taps and reads views by resource-entry name, and waitFor is used wherever a result only arrives
 * after background work.
 */
package com.calravex.app.vybe.features.hookup.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.calravex.app.vybe.AppDriver;
import com.calravex.app.vybe.R;
import com.calravex.app.vybe.features.shared.event.EventActivity;
import com.calravex.app.vybe.features.shared.feeds.FeedsActivity;
import com.calravex.app.vybe.features.shared.filter.FilterActivity;
import com.calravex.app.vybe.features.shared.login.LoginActivity;
import com.calravex.app.vybe.features.shared.login.model.SocialAccountUser;
import com.calravex.app.vybe.features.shared.whatsnew.WhatsNewActivity;
import com.calravex.app.vybe.utils.firebase.VybeMessagingService;
import com.calravex.app.vybe.utils.manager.DataManager;
import com.calravex.app.vybe.utils.manager.PreferenceManager;
import com.calravex.app.vybe.utils.manager.SessionManager;
import com.calravex.app.vybe.utils.manager.TokenManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.VybeBackend;

@RunWith(RobolectricTestRunner.class)
public class SwipeMainActivityTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets a backend of its own;
     * stopBackend shuts it down afterwards.
     */
    private final VybeBackend backend = AppDriver.startBackend();

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void startUpSyncStoresServerStateAndSendsTheDeviceToken() {
        // loginAsDemo runs the whole login and start-up sync, so these values are what the server
        // returns for the demo account: 3 crush requests left, 2 billing entries and no blocked
        // users.
        AppDriver app = new AppDriver().loginAsDemo();
        assertTrue(PreferenceManager.isUserSettingsLoaded());
        assertEquals(3, SessionManager.getUserCrushRequestCount());
        assertEquals(2, DataManager.getBillingData().size());
        assertTrue(SessionManager.getBlockedUsers().isEmpty());
        // FCM hands a token to the messaging service; the next start of the home sends it (setdeviceid).
        assertFalse(TokenManager.isServerReceivedAccessToken());
        // Calls onNewToken directly on a service built by Robolectric, the way the messaging
        // library would hand over a fresh token.
        Robolectric.buildService(VybeMessagingService.class).create().get().onNewToken("device-token-1");
        // Relaunching through the launcher intent starts the home again. NEW_TASK is required
        // because the start comes from the application context, not from an activity.
        app.app.startActivity(app.app.getPackageManager().getLaunchIntentForPackage(app.app.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        // The flag is checked before the relaunch and again here, because it only turns true once
        // the server has taken the token.
        assertTrue(app.waitFor(TokenManager::isServerReceivedAccessToken));
    }

    @Test
    public void aMemberWithoutANumberVerifiesOneByTheSmsCode() {
        AppDriver app = new AppDriver();
        // A Kenyan SIM country makes the phone screen use the +254 prefix. That is why the local
        // number 712345678 is later looked up as +254712345678.
        shadowOf(app.app.getSystemService(TelephonyManager.class)).setSimCountryIso("ke");
        // With permissions granted, two swipes move through the onboarding pages and skip then
        // leads to the login screen.
        app.grantPermissions().start().swipe("onboarding_view_pager", true).swipe("onboarding_view_pager", true).tap("skip_btn");
        ((LoginActivity) app.top()).onCompleted(new SocialAccountUser("fb-2", "Amina", "Wanjiku", "amina@mail.example", null, null));
        assertTrue(app.waitFor(() -> app.top() instanceof WhatsNewActivity));
        app.tap("close_page_btn");
        assertTrue(app.waitFor(() -> app.top() instanceof SwipeMainActivity && app.screen().contains("editPhoneNumberView")));
        app.type("editPhoneNumberView", "712345678").tap("actionButton");
        // Both conditions must hold: the backend has issued a code for the full number, and the
        // OTP field is on screen.
        assertTrue(app.waitFor(() -> backend.phoneCode("+254712345678") != null && app.screen().contains("otpView")));
        String code = backend.phoneCode("+254712345678");
        app.events();
        // Picks a code that is sure to be wrong. If the real code is 123456 the test types 654321;
        // otherwise it types 123456.
        app.type("otpView", code.equals("123456") ? "654321" : "123456").tap("actionButton");
        assertTrue(app.waitFor(() -> app.events().contains("Invalid verification code")));
        app.type("otpView", code).tap("actionButton");
        // A correct code shows up as the full international number stored in the session, and the
        // OTP field then leaves the screen.
        assertTrue(app.waitFor(() -> "+254712345678".equals(SessionManager.getUserPhoneNumber())));
        assertFalse(app.screen().contains("otpView"));
    }

    @Test
    public void tabsRetitleTheHomeAndToolbarButtonsOpenTheirScreens() {
        AppDriver app = new AppDriver().loginAsDemo();
        // Each bottom tab sets the shared toolbar title: the profile tab gives "Profile", chat
        // gives "Chat" and swipe gives "Explore".
        app.tap("navigation_profile");
        assertEquals("Profile", ((TextView) app.find("toolbar_title")).getText().toString());
        app.tap("navigation_chat");
        assertEquals("Chat", ((TextView) app.find("toolbar_title")).getText().toString());
        app.tap("navigation_swipe");
        assertEquals("Explore", ((TextView) app.find("toolbar_title")).getText().toString());
        // the unread dots show the server's new events and posts, and clear after a visit
        assertTrue(app.waitFor(() -> app.find("unreadEventIndicatorView").isShown() && app.find("unreadBuzzIndicatorView").isShown()));
        app.tap("action_bar_event");
        assertTrue(app.top() instanceof EventActivity);
        app.back();
        // The indicator is looked up again in whatever activity is now on top, since the check
        // runs only after the home is back.
        assertTrue(app.waitFor(() -> !app.top().findViewById(R.id.unreadEventIndicatorView).isShown()));
        app.tap("action_bar_buzz");
        assertTrue(app.top() instanceof FeedsActivity);
        app.back();
        assertTrue(app.waitFor(() -> !app.top().findViewById(R.id.unreadBuzzIndicatorView).isShown()));
        app.tap("action_bar_filter");
        assertTrue(app.top() instanceof FilterActivity);
    }
}
