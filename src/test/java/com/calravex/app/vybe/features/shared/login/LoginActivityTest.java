/*
 * Covers the login paths in Robolectric. The demo login stores a session that matches the
 * backend's Firebase id. Help and legal links send intents that leave the app. Failed Google and
 * Facebook sign-ins show error messages, device accounts that are new open registration carrying
 * the SocialAccountUser, and a blocked account gets a dialog with no session. openLogin brings
 * each test from app start through onboarding to the login screen. Accounts are added to the
 * driver before that, so they exist when the sign-in buttons are tapped.
 */
package com.calravex.app.vybe.features.shared.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calravex.app.vybe.AppDriver;
import com.calravex.app.vybe.features.hookup.main.SwipeMainActivity;
import com.calravex.app.vybe.features.shared.chat.ChatActivityTest;
import com.calravex.app.vybe.features.shared.login.model.SocialAccountUser;
import com.calravex.app.vybe.features.shared.register.RegisterActivity;
import com.calravex.app.vybe.utils.keys.AppKeys;
import com.calravex.app.vybe.utils.manager.SessionManager;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.AccountChooserActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.VybeBackend;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private final VybeBackend backend = AppDriver.startBackend();

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void demoLoginStoresTheSessionAndOpensTheSwipeDeck() throws Exception {
        // loginAsDemo must leave the swipe deck on top with the session flag and the demo e-mail
        // stored.
        AppDriver app = new AppDriver().loginAsDemo();
        assertTrue(app.top() instanceof SwipeMainActivity);
        assertTrue(SessionManager.isUserLogin());
        assertEquals("demo.account@mail.example", SessionManager.getUserEmail());
        // The Firebase uid of the session is the backend's firebase_id for the demo, so its Users document is found.
        assertTrue(ChatActivityTest.call(backend, "demo.account@mail.example", "POST", null)
                .contains("\"firebase_id\":\"" + SessionManager.getUserFirebaseUid() + "\""));
    }

    @Test
    public void helpMailAndLegalLinksLeaveTheApp() {
        // The help view sends a SENDTO mailto intent out of the app. Each of the two legal links
        // sends a VIEW intent to the legal site, which the events log records.
        AppDriver app = openLogin(new AppDriver());
        app.tap("troubleLoginView");
        assertTrue(app.events().contains("outside the app: Intent { act=android.intent.action.SENDTO dat=mailto:"));
        for (String link : new String[]{"Terms of Service", "Privacy Policy"}) {
            app.tap(link);
            assertTrue(app.events().contains("act=android.intent.action.VIEW dat=https://legal.example/"));
        }
    }

    @Test
    public void failedSocialSignInsExplainThemselves() {
        AppDriver app = openLogin(new AppDriver());
        // No Google account on the device: the account chooser returns cancelled.
        app.tap("google_sign_in_button");
        app.settle(1000);
        assertTrue(app.events().contains("Error authenticating your Google account."));
        // What the Facebook Graph callback hands over: nothing, then an account without an e-mail.
        LoginActivity login = (LoginActivity) app.top();
        // The Graph callback is invoked directly on the activity. A null result must give the
        // Facebook error, and an account with no e-mail must give incomplete_details_error.
        login.onCompleted(null);
        app.settle(300);
        assertTrue(app.events().contains("Error authenticating your Facebook account."));
        login.onCompleted(new SocialAccountUser("fb-9", "Ann", "Doe", "null", null, null));
        app.settle(300);
        assertTrue(app.events().contains(app.app.getString(com.calravex.app.vybe.R.string.incomplete_details_error)));
    }

    @Test
    public void googleSignInWithANewDeviceAccountOpensRegistration() {
        // The added Google account is unknown to the backend, so choosing it in the account
        // chooser opens RegisterActivity. The intent carries a SocialAccountUser with that
        // account's e-mail.
        AppDriver app = openLogin(new AppDriver().addGoogleAccount("new.member@mail.example"));
        app.tap("google_sign_in_button");
        assertTrue(app.screen(), app.top() instanceof AccountChooserActivity);
        app.tap("new.member@mail.example");
        assertTrue(app.screen(), app.waitFor(() -> app.top() instanceof RegisterActivity));
        SocialAccountUser user = app.top().getIntent().getParcelableExtra(AppKeys.SOCIAL_USER_OBJECT);
        assertEquals("new.member@mail.example", user.getEmail());
    }

    @Test
    public void facebookSignInWithANewDeviceAccountOpensRegistration() {
        // The same flow as the Google test, using a device account of the Facebook LoginButton's
        // account type.
        AppDriver app = openLogin(new AppDriver().addAccount("fb.member@mail.example", LoginButton.ACCOUNT_TYPE));
        app.tap("fb_login_button");
        assertTrue(app.screen(), app.top() instanceof AccountChooserActivity);
        app.tap("fb.member@mail.example");
        assertTrue(app.screen(), app.waitFor(() -> app.top() instanceof RegisterActivity));
        SocialAccountUser user = app.top().getIntent().getParcelableExtra(AppKeys.SOCIAL_USER_OBJECT);
        assertEquals("fb.member@mail.example", user.getEmail());
    }

    @Test
    public void aBlockedAccountGetsTheBlockedDialog() {
        // otieno's account gets the dialog with bt_close. Closing it leaves LoginActivity on top
        // and stores no session.
        AppDriver app = openLogin(new AppDriver().addGoogleAccount("otieno@mail.example"));
        app.tap("google_sign_in_button").tap("otieno@mail.example");
        assertTrue(app.screen(), app.waitFor(() -> app.screen().contains("bt_close")));
        app.tap("bt_close");
        assertTrue(app.top() instanceof LoginActivity);
        assertFalse(SessionManager.isUserLogin());
    }

    /**
     * Starts the app, swipes the onboarding pager twice and taps skip. Tests pass in a driver
     * already set up with accounts, so these exist before the app starts.
     */
    private static AppDriver openLogin(AppDriver app) {
        app.start();
        app.swipe("onboarding_view_pager", true).swipe("onboarding_view_pager", true).tap("skip_btn");
        assertTrue(app.screen(), app.top() instanceof LoginActivity);
        return app;
    }
}
