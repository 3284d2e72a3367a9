/*
 * Opens other users' profiles through a shared profile link and checks each action on that screen
 * against a local backend. It covers like, nope, crush request, block and unblock, and the share
 * intent. api() reads the backend as the logged-in demo user with the token stored in the session,
 * to confirm what each tap changed on the server.
 */
package com.calravex.app.vybe.features.hookup.sharedprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.calravex.app.vybe.AppDriver;
import com.calravex.app.vybe.features.hookup.main.SwipeMainActivity;
import com.calravex.app.vybe.utils.manager.SessionManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.VybeBackend;

@RunWith(RobolectricTestRunner.class)
public class SharedProfileActivityTest {

    private final VybeBackend backend = AppDriver.startBackend();

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Sends a GET with the session's access token and returns the body as UTF-8 text. Callers look
     * for fragments such as "\"id\":2,", where the trailing comma keeps id 2 from also matching
     * ids like 20.
     */
    private String api(String path) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
        c.setRequestProperty("Authorization", "Bearer " + SessionManager.getUserAccessToken());
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static void openProfile(AppDriver app, int userId) {
        // The link is fired as a VIEW intent from the application context, hence NEW_TASK. If no
        // SharedProfileActivity comes up, the AssertionError carries the screen dump.
        app.app.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://www.sampleapp.example/userProfile?userID=" + userId)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        if (!app.waitFor(() -> app.top() instanceof SharedProfileActivity)) throw new AssertionError(app.screen());
        // The extra second lets the profile finish loading before a test taps its buttons.
        app.settle(1000);
    }

    @Test
    public void likeMatchesNopeAndCrushSendsARequest() throws IOException {
        AppDriver app = new AppDriver().loginAsDemo();
        openProfile(app, 3); // users 2 and 3 already like the demo user
        // Nope on user 3 and like on user 2 each return to the home.
        app.tap("nope_profile_btn");
        assertTrue(app.waitFor(() -> app.top() instanceof SwipeMainActivity));
        openProfile(app, 2);
        app.tap("like_profile_btn");
        assertTrue(app.waitFor(() -> app.top() instanceof SwipeMainActivity));
        // Settling gives the like and nope requests time to finish after the profile screen has
        // closed.
        app.settle(1000); // the like and the nope outlive their screen
        String matches = api("getmatcheduserspaginate?page=1");
        // Liking user 2, who already likes the demo user, creates a match. Neither user stays in
        // the likes list afterwards. The body is passed as the assertion message so it is printed
        // on failure.
        assertTrue(matches, matches.contains("\"id\":2,"));
        String likes = api("getlikes");
        assertFalse(likes, likes.contains("\"id\":3,") || likes.contains("\"id\":2,"));

        openProfile(app, 5);
        app.events();
        // A crush request to user 5 returns to the home with a toast, and the message text then
        // appears among the sent requests.
        app.tap("request_btn").type("message_field", "Coffee?").tap("send_button");
        assertTrue(app.waitFor(() -> app.top() instanceof SwipeMainActivity));
        assertTrue(app.events().contains("Crush request sent"));
        String sent = api("getsentrequests");
        assertTrue(sent, sent.contains("Coffee?"));
    }

    @Test
    public void blockThenUnblockFromTheBlockedDialog() throws IOException {
        AppDriver app = new AppDriver().loginAsDemo();
        openProfile(app, 6);
        // button1 is the positive button of the confirmation dialog. After the block, the profile
        // shows a notice whose own button1 closes it.
        app.tap("block_button").tap("button1");
        app.settle(1000);
        assertTrue(app.screen().contains("This user is not available."));
        app.tap("button1");
        assertTrue(app.waitFor(() -> app.top() instanceof SwipeMainActivity));
        assertTrue(api("getblockedusers").contains("\"id\":6,"));

        // reopened in the same session, the profile is still blocked
        openProfile(app, 6);
        // Reopening the profile shows the blocked notice with Unblock. Unblocking brings back user
        // 6's profile and removes the block on the server.
        assertTrue(app.screen().contains("Unblock"));
        app.tap("button1"); // Unblock
        app.settle(1000);
        assertEquals("kevin, 36", ((TextView) app.find("profile_name")).getText().toString());
        assertFalse(api("getblockedusers").contains("\"id\":6,"));
    }

    @Test
    public void shareSendsTheProfileLink() {
        AppDriver app = new AppDriver().loginAsDemo();
        openProfile(app, 5);
        app.tap("share_button");
        Intent chooser = null;
        // Drains every activity the app started and keeps the last ACTION_CHOOSER. The share
        // intent is its EXTRA_INTENT, and its text must contain the profile link with userID 5.
        for (Intent i; (i = shadowOf(app.app).getNextStartedActivity()) != null; ) {
            if (Intent.ACTION_CHOOSER.equals(i.getAction())) chooser = i;
        }
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://www.sampleapp.example/userProfile?userID=5"));
    }
}
