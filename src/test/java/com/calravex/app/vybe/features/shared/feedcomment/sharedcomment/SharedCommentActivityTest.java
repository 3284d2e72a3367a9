/*
 * Stands in for tapping a "Reply" push: after login, the launcher is started with the push's data
 * and must forward to the shared comment screen showing the comment and its reply. Replies sent
 * there are checked on screen and by a direct HTTP call to the test backend using the session's
 * token. Two quick sends check that each server answer replaces its own placeholder.
 */
package com.calravex.app.vybe.features.shared.feedcomment.sharedcomment;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.calravex.app.vybe.features.shared.main.MainActivity;
import com.calravex.app.vybe.AppDriver;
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
public class SharedCommentActivityTest {

    private final VybeBackend backend = AppDriver.startBackend();

    @After
    public void stopBackend() {
        backend.stop();
    }

    private String api(String path) throws IOException {
        // An error status makes getInputStream throw IOException, so a failed call fails the test.
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
        c.setRequestProperty("Authorization", "Bearer " + SessionManager.getUserAccessToken());
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void replyNotificationShowsTheCommentAndTakesAReply() throws IOException {
        AppDriver app = new AppDriver().loginAsDemo();
        // what tapping a "Reply" push opens: the launcher with the push's data
        app.app.startActivity(new Intent(app.app, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("type", "Reply").putExtra("feed_id", "1").putExtra("comment_id", "3").putExtra("reply_to", "1"));
        assertTrue(app.waitFor(() -> app.top() instanceof SharedCommentActivity));
        app.settle(1500);
        String screen = app.screen();
        // Both the commented text and its existing reply must show.
        assertTrue(screen, screen.contains("The pottery class is a winner.") && screen.contains("Agreed, messy but fun."));

        app.type("commentField", "See you there").tap("sendButton");
        app.settle(1000);
        assertTrue(app.screen().contains("See you there"));
        // The server's replies to comment 1 must include the new reply.
        assertTrue(api("getreplies/1?page=1").contains("See you there"));

        // two replies sent before the server answers either: each answer takes its own placeholder
        SharedCommentActivity comments = (SharedCommentActivity) app.top();
        ((EditText) app.find("commentField")).setText("First of two");
        // Two direct calls with no pause keep both sends in flight together.
        comments.onSendButtonClicked();
        ((EditText) app.find("commentField")).setText("Second of two");
        comments.onSendButtonClicked();
        app.settle(1000);
        // No placeholder may remain once both answers have arrived.
        assertTrue(app.screen(), app.waitFor(() -> !app.screen().contains("Posting")));
        assertTrue(app.screen(), app.screen().contains("First of two") && app.screen().contains("Second of two"));
    }
}
