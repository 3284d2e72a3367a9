/*
 * Tests the comment screen of a feed post, opened from the third row of the Buzz feed: posting,
 * replying, deleting and reporting. Each test checks both the rows on screen and, through a direct
 * HTTP call to the test backend with the session's token, what the server stored. One backend is
 * started per test instance and stopped after each test.
 */
package com.calravex.app.vybe.features.shared.feedcomment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calravex.app.vybe.AppDriver;
import com.calravex.app.vybe.R;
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
public class FeedCommentActivityTest {

    private final VybeBackend backend = AppDriver.startBackend();

    @After
    public void stopBackend() {
        backend.stop();
    }

    private String api(String path) throws IOException {
        // The request carries the logged-in user's bearer token, so it only works after
        // loginAsDemo. An error status makes getInputStream throw IOException, failing the test.
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
        c.setRequestProperty("Authorization", "Bearer " + SessionManager.getUserAccessToken());
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Buzz, then the comment button of post 1 ("Five first-date ideas", third from the top). */
    private static AppDriver openComments() {
        AppDriver app = new AppDriver().loginAsDemo().tap("action_bar_buzz");
        app.settle(1500);
        // Position 2 is the third row, post 1 as the helper's comment says.
        row(app, "feedsRv", 2).findViewById(R.id.commentView).performClick();
        // Fails with the screen dump when the comment screen does not come up, which makes the
        // cause visible.
        if (!app.waitFor(() -> app.top() instanceof FeedCommentActivity)) throw new AssertionError(app.screen());
        app.settle(1000);
        return app;
    }

    private static View row(AppDriver app, String list, int position) {
        RecyclerView rv = (RecyclerView) app.find(list);
        // findViewByPosition returns null for rows not laid out, so the list is scrolled there and
        // given time to lay out first.
        rv.scrollToPosition(position);
        app.settle(300);
        return rv.getLayoutManager().findViewByPosition(position);
    }

    private static void tapIn(AppDriver app, int position, int id) {
        row(app, "commentRv", position).findViewById(id).performClick();
        app.settle(1000);
    }

    @Test
    public void commentIsShownAtTheTopAndPosted() throws IOException {
        AppDriver app = openComments();
        app.type("commentField", "Pottery it is").tap("sendButton");
        app.settle(1000);
        // A new comment appears as the first row, ahead of the older ones.
        assertEquals("Pottery it is", ((TextView) row(app, "commentRv", 0).findViewById(R.id.comment_tv)).getText().toString());
        assertTrue(api("getcomments/1?page=1").contains("Pottery it is"));

        // two comments sent before the server answers either: each answer takes its own placeholder
        FeedCommentActivity comments = (FeedCommentActivity) app.top();
        ((EditText) app.find("commentField")).setText("First of two");
        // Calling the handler directly twice, with no pause between, leaves both sends waiting on
        // the server at once.
        comments.onSendButtonClicked();
        ((EditText) app.find("commentField")).setText("Second of two");
        comments.onSendButtonClicked();
        app.settle(1000);
        // No "Posting" placeholder may remain once both answers are back.
        assertTrue(app.screen(), app.waitFor(() -> !app.screen().contains("Posting")));
        assertTrue(app.screen(), app.screen().contains("First of two") && app.screen().contains("Second of two"));
    }

    @Test
    public void viewRepliesThenReplyToAComment() throws IOException {
        AppDriver app = openComments(); // newest first: brian's comment 2, then amina's comment 1 with one reply
        // Row 1 is amina's comment; opening its replies shows the one existing reply.
        tapIn(app, 1, R.id.viewReplyView);
        assertTrue(app.screen().contains("Agreed, messy but fun."));
        tapIn(app, 1, R.id.replyView);
        // Tapping Reply on the same row aims the next send at that comment, as the banner shows.
        assertEquals("Replying to amina", ((TextView) app.find("replyUsernameTv")).getText().toString());
        app.type("commentField", "Booked a class").tap("sendButton");
        app.settle(1000);
        assertTrue(app.screen().contains("Booked a class"));
        // Replies to comment 1 are read from the server to confirm the reply was stored.
        assertTrue(api("getreplies/1?page=1").contains("Booked a class"));
    }

    @Test
    public void deleteOwnCommentAndReportAnother() throws IOException {
        AppDriver app = openComments();
        app.type("commentField", "Typo here").tap("sendButton");
        app.settle(1000);
        // A long press on one's own comment offers Delete.
        app.longTap("Typo here").tap("deleteCommentVw");
        app.settle(1000);
        assertFalse(app.screen().contains("Typo here"));
        assertFalse(api("getcomments/1?page=1").contains("Typo here"));

        app.longTap("Sunrise hikes need early risers."); // brian's comment: no Delete
        // The screen dump lists view ids, so a missing id means brian's comment has no Delete.
        assertFalse(app.screen().contains("deleteCommentVw"));
        app.tap("reportCommentVw");
        ((ListView) app.find("select_dialog_listview")).performItemClick(null, 0, 0);
        app.tap("button1");
        app.settle(1000);
        String screen = app.screen();
        assertTrue(screen, screen.contains(app.app.getString(R.string.report_success)));
        // After a report the comment is gone from the list.
        assertFalse(screen.contains("Sunrise hikes need early risers."));
    }
}
