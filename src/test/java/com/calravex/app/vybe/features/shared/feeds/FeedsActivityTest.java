/*
 * Opens the feed through the toolbar buzz button, likes the newest post and answers another post
 * with interest. After each action it reads the changed row again from the list and checks the
 * backend state with an authenticated GET. api and inRow are shared helpers; inRow looks the row
 * up afresh each time because the list may rebind its rows after a click.
 */
package com.calravex.app.vybe.features.shared.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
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
public class FeedsActivityTest {

    private final VybeBackend backend = AppDriver.startBackend();

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Sends a GET with the session's bearer token and returns the body decoded as UTF-8. An error
     * status makes getInputStream throw an IOException, which fails the test.
     */
    private String api(String path) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
        c.setRequestProperty("Authorization", "Bearer " + SessionManager.getUserAccessToken());
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The view with this id inside the feed row at this position. */
    private static View inRow(AppDriver app, int position, int id) {
        // The row is scrolled into view and the list is given time to lay it out, because
        // findViewByPosition returns null for positions that have no view.
        RecyclerView list = (RecyclerView) app.find("feedsRv");
        list.scrollToPosition(position);
        app.settle(300);
        return list.getLayoutManager().findViewByPosition(position).findViewById(id);
    }

    @Test
    public void buzzButtonShowsPostsThatCanBeLikedAndAnsweredWithInterest() throws IOException {
        AppDriver app = new AppDriver().loginAsDemo().tap("action_bar_buzz");
        assertTrue(app.waitFor(() -> app.screen().contains("Vybe live session")));

        // With the newest post first, row 0 is post 3. One like from the demo must show a count of
        // "1" and set liked_by_auth_user in the backend.
        inRow(app, 0, R.id.likeView).performClick(); // newest first: post 3
        app.settle(1000);
        assertEquals("1", ((TextView) inRow(app, 0, R.id.likeCountLabel)).getText().toString());
        assertTrue(api("getfeed/3").contains("\"liked_by_auth_user\":true"));

        // Row 1 is post 2. After the click the interested button is hidden, and the demo's sent
        // requests contain the interest notice.
        View interested = inRow(app, 1, R.id.interestedBtn); // post 2, from user 5
        interested.performClick();
        app.settle(1000);
        assertEquals(View.GONE, inRow(app, 1, R.id.interestedBtn).getVisibility());
        assertTrue(api("getsentrequests").contains("is interested in your post"));
    }
}
