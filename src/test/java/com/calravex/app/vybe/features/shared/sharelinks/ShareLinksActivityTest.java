/*
 * Checks link handling. With a session, a profile link for user 5 must open SharedProfileActivity
 * and an event link for event 1 must open SharedEventActivity, each showing the backend's data. A
 * profile link with no userID must raise the read-link error and leave SwipeMainActivity on top.
 * Without a session, a link must lead to LoginActivity. Every link is built by link() on the same
 * host.
 */
package com.calravex.app.vybe.features.shared.sharelinks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.calravex.app.vybe.AppDriver;
import com.calravex.app.vybe.R;
import com.calravex.app.vybe.features.hookup.main.SwipeMainActivity;
import com.calravex.app.vybe.features.hookup.sharedprofile.SharedProfileActivity;
import com.calravex.app.vybe.features.shared.eventdetails.SharedEventActivity;
import com.calravex.app.vybe.features.shared.login.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.VybeBackend;

@RunWith(RobolectricTestRunner.class)
public class ShareLinksActivityTest {

    private final VybeBackend backend = AppDriver.startBackend();

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** A link tapped in another app: the manifest's VIEW filter brings it to ShareLinksActivity. */
    static Intent link(String path) {
        // Each link starts in a new task, as a link from another app would.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.sampleapp.example/" + path))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void profileAndEventLinksOpenTheirScreensAndABadLinkGoesBack() {
        AppDriver app = new AppDriver().loginAsDemo();
        app.app.startActivity(link("userProfile?userID=5"));
        assertTrue(app.waitFor(() -> app.top() instanceof SharedProfileActivity));
        app.settle(1000);
        // The name view joins the name and the age, for example "brian, 30".
        assertEquals("brian, 30", ((TextView) app.find("profile_name")).getText().toString());
        app.back();

        app.app.startActivity(link("event?eventID=1"));
        assertTrue(app.waitFor(() -> app.top() instanceof SharedEventActivity));
        app.settle(1000);
        assertEquals("Sunday Picnic", ((TextView) app.find("eventName")).getText().toString());
        app.back();

        // Its result is dropped; the error check below uses what events() reports after the bad
        // link.
        app.events();
        // The link has no userID parameter, so it is unreadable.
        app.app.startActivity(link("userProfile"));
        app.settle(1000);
        assertTrue(app.events().contains(app.app.getString(R.string.read_link_error)));
        assertTrue(app.top() instanceof SwipeMainActivity);
    }

    @Test
    public void aLinkOpenedLoggedOutLeadsToLogin() {
        // Permissions are granted, but nobody logs in, so the app opens with no session.
        AppDriver app = new AppDriver().grantPermissions().start(link("userProfile?userID=5"));
        assertTrue(app.waitFor(() -> app.top() instanceof LoginActivity));
    }
}
