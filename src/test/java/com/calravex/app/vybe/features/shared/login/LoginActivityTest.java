package com.calravex.app.vybe.features.shared.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.calravex.app.vybe.AppDriver;
import com.calravex.app.vybe.features.hookup.main.SwipeMainActivity;
import com.calravex.app.vybe.features.shared.login.model.SocialAccountUser;
import com.calravex.app.vybe.utils.manager.SessionManager;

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
    public void demoLoginStoresTheSessionAndOpensTheSwipeDeck() {
        AppDriver app = new AppDriver().loginAsDemo();
        assertTrue(app.top() instanceof SwipeMainActivity);
        assertTrue(SessionManager.isUserLogin());
        assertEquals("demo.account@mail.example", SessionManager.getUserEmail());
    }

    @Test
    public void helpMailAndLegalLinksLeaveTheApp() {
        AppDriver app = openLogin();
        app.tap("troubleLoginView");
        assertTrue(app.events().contains("outside the app: Intent { act=android.intent.action.SENDTO dat=mailto:"));
        TextView terms = (TextView) app.find("terms_of_service_tv");
        ClickableSpan[] links = ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        for (ClickableSpan link : links) {
            link.onClick(terms);
            app.settle(100);
            assertTrue(app.events().contains("act=android.intent.action.VIEW dat=https://legal.example/"));
        }
    }

    @Test
    public void failedSocialSignInsExplainThemselves() {
        AppDriver app = openLogin();
        // Google sign-in needs Google Play services: the sign-in screen answers with an error.
        app.tap("google_sign_in_button");
        app.settle(1000);
        assertTrue(app.events().contains("Error authenticating your Google account."));
        // What the Facebook Graph callback hands over: nothing, then an account without an e-mail.
        LoginActivity login = (LoginActivity) app.top();
        login.onCompleted(null);
        app.settle(300);
        assertTrue(app.events().contains("Error authenticating your Facebook account."));
        login.onCompleted(new SocialAccountUser("fb-9", "Ann", "Doe", "null", null, null));
        app.settle(300);
        assertTrue(app.events().contains(app.app.getString(com.calravex.app.vybe.R.string.incomplete_details_error)));
    }

    private static AppDriver openLogin() {
        AppDriver app = new AppDriver().start();
        app.swipe("onboarding_view_pager", true).swipe("onboarding_view_pager", true).tap("skip_btn");
        assertTrue(app.screen(), app.top() instanceof LoginActivity);
        return app;
    }
}
