/*
 * Checks the full matches screen opened from the chat tab. Eleven matches must load as a page of
 * ten and then one more, after which the load-more button is gone. A search must narrow the list
 * to one, and tapping that match must open a chat whose conversation id the backend then returns.
 * The matches are set up entirely through ChatActivityTest.call against the backend before the app
 * logs in.
 */
package com.calravex.app.vybe.features.shared.matcheduser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.calravex.app.vybe.AppDriver;
import com.calravex.app.vybe.features.shared.chat.ChatActivity;
import com.calravex.app.vybe.features.shared.chat.ChatActivityTest;
import com.calravex.app.vybe.utils.keys.AppKeys;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.VybeBackend;

@RunWith(RobolectricTestRunner.class)
public class MatchedUserActivityTest {

    private final VybeBackend backend = AppDriver.startBackend();

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void pagesSearchesAndOpensAMatchChat() throws Exception {
        // Four new users like demo and are liked back: with the seven seeded matches, eleven, two pages of ten.
        for (int i = 0; i < 4; i++) {
            String email = "match" + i + "@mail.example";
            // The regex lazily skips to the first "id":digits in the reply and keeps only the
            // digits, so a reply with "id":12 gives "12". If the reply has no id, replaceAll
            // leaves the whole text unchanged.
            String id = ChatActivityTest.call(backend, email, "POST", null).replaceAll("(?s).*?\"id\":(\\d+).*", "$1");
            ChatActivityTest.call(backend, email, "POST", "user/update/" + id + "?username=match" + i);
            // Each new user likes user 1, and the demo user then likes them back, which makes a
            // match.
            ChatActivityTest.call(backend, email, "POST", "likeuserupdate/1");
            ChatActivityTest.call(backend, "demo.account@mail.example", "POST", "likeuserupdate/" + id);
        }
        AppDriver app = new AppDriver().loginAsDemo();
        app.tap("navigation_chat");
        app.tap("moreButton");
        assertTrue(app.top() instanceof MatchedUserActivity);
        RecyclerView grid = (RecyclerView) app.find("matchUserRv");
        // First page only.
        assertEquals(10, grid.getAdapter().getItemCount());
        app.tap("loadMoreButton");
        app.settle(500);
        // Ten plus the one left on the second page.
        assertEquals(11, grid.getAdapter().getItemCount());
        assertFalse(app.screen().contains("loadMoreButton")); // last page

        app.type("searchEditTextView", "match1");
        // The search is expected to filter the list as the text is typed, with no further settle.
        assertEquals(1, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        app.settle(800);
        assertTrue(app.top() instanceof ChatActivity);
        String conversation = app.top().getIntent().getStringExtra(AppKeys.CONVERSATION_UID);
        // The match may be on either page, so both pages are joined before looking for the id.
        assertTrue((ChatActivityTest.call(backend, "demo.account@mail.example", "GET", "getmatcheduserspaginate?page=1")
                + ChatActivityTest.call(backend, "demo.account@mail.example", "GET", "getmatcheduserspaginate?page=2"))
                .contains("\"conversation_id\":\"" + conversation + "\""));
    }
}
