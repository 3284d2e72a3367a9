/*
 * Drives the crush requests screen end to end in Robolectric against a backend that each test
 * instance starts and stops after the test. The test seeds extra requests over HTTP through
 * ChatActivityTest.call and reaches the screen from the chat tab. It then rejects one received
 * request and accepts another, checking the screen and the backend after each step. Last, it
 * follows the match dialog into the new chat and waits until the backend's match record carries
 * that chat's conversation id.
 */
package com.calravex.app.vybe.features.shared.crush;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calravex.app.vybe.AppDriver;
import com.calravex.app.vybe.R;
import com.calravex.app.vybe.features.shared.chat.ChatActivity;
import com.calravex.app.vybe.features.shared.chat.ChatActivityTest;
import com.calravex.app.vybe.utils.keys.AppKeys;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.VybeBackend;

@RunWith(RobolectricTestRunner.class)
public class VybeCrushActivityTest {

    /**
     * JUnit 4 makes a new instance for each test method, so this initializer gives every test its
     * own backend, and stopBackend shuts it down afterwards.
     */
    private final VybeBackend backend = AppDriver.startBackend();

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * findViewHolderForAdapterPosition only returns holders for rows that are laid out, so this
     * helper works only for rows on screen and throws a NullPointerException otherwise.
     */
    private static View rowButton(AppDriver app, int position, int id) {
        RecyclerView list = (RecyclerView) app.find("crush_recycler_view");
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void declinesOneRequestAndAcceptsAnotherAsAMatch() throws Exception {
        // Besides the seeded request from zawadi (user 4), brian (user 5) sends one.
        ChatActivityTest.call(backend, "brian@mail.example", "POST", "requestcrush?crush_id=1&text=Hi%20there");
        // The demo account's own request to user 6 is the one the pager's other page shows as
        // kevin, and the URL-encoded texts come back as "Hi there" and "Dinner?" in the
        // assertions.
        ChatActivityTest.call(backend, "demo.account@mail.example", "POST", "requestcrush?crush_id=6&text=Dinner%3F");
        AppDriver app = new AppDriver().loginAsDemo();
        // Position 1 of the new-match list is the entry that opens VybeCrushActivity, which the
        // assertion after the settle confirms.
        app.tap("navigation_chat");
        ((RecyclerView) app.find("new_match_rv")).findViewHolderForAdapterPosition(1).itemView.performClick();
        app.settle(500);
        assertTrue(app.top() instanceof VybeCrushActivity);
        // (?s) lets . cross line breaks in the screen dump, so this fixes the order: zawadi with
        // her text comes before brian with his, which puts zawadi at row 0 and brian at row 1 for
        // the button taps below.
        assertTrue(app.screen(), app.screen().matches("(?s).*\"zawadi\".*\"Coffee sometime\\?\".*\"brian\".*\"Hi there\".*"));

        // The outgoing request sits on the pager's other page, and swiping back is needed before
        // rowButton reads the received list again.
        app.swipe("view_pager", true);
        assertTrue(app.screen(), app.screen().matches("(?s).*\"kevin\".*\"Dinner\\?\".*"));
        app.swipe("view_pager", false);

        // Row 1 is brian, so rejecting it must drop him from the screen and from the backend's
        // pending requests.
        rowButton(app, 1, R.id.reject_btn).performClick();
        app.settle(500);
        assertFalse(app.screen().contains("brian"));
        assertFalse(ChatActivityTest.call(backend, "demo.account@mail.example", "GET", "getpendingrequests").contains("brian"));

        // After brian's row is gone, zawadi is still at row 0, and accepting her request creates a
        // match on both sides.
        rowButton(app, 0, R.id.accept_btn).performClick();
        app.settle(800);
        assertTrue(app.screen(), app.screen().contains("\"You and zawadi liked each other!\""));
        assertTrue(ChatActivityTest.call(backend, "demo.account@mail.example", "GET", "getmatcheduserspaginate").contains("zawadi"));

        // "Send message" opens the new match's chat, its conversation id saved for the match
        app.tap("send_message_btn");
        assertTrue(app.waitFor(() -> app.top() instanceof ChatActivity));
        String conversation = app.top().getIntent().getStringExtra(AppKeys.CONVERSATION_UID);
        // Polled with waitFor rather than checked once, so the match's conversation_id must come
        // to equal the id in the chat activity's intent.
        assertTrue(app.waitFor(() -> matches().contains("\"conversation_id\":\"" + conversation + "\"")));
    }

    /**
     * Wrapping the checked exception in an AssertionError lets this be called from the waitFor
     * lambda and still fails the test when the request fails.
     */
    private String matches() {
        try {
            return ChatActivityTest.call(backend, "demo.account@mail.example", "GET", "getmatcheduserspaginate");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
