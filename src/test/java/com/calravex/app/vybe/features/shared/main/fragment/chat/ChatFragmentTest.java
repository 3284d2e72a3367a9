/*
 * Checks the chat tab. It shows the likes and crushes counters and the new-match row, and opening
 * a match must make the backend store the conversation id the app created. Recent conversations
 * are written straight into Firestore, and they must appear in the list, open as existing chats,
 * and disappear from the list and the store on a long-press delete. The tapRow helper needs the
 * row to be bound on screen, and it settles afterwards so the next assertion sees the screen the
 * tap reached.
 */
package com.calravex.app.vybe.features.shared.main.fragment.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.calravex.app.vybe.AppDriver;
import com.calravex.app.vybe.features.shared.chat.ChatActivity;
import com.calravex.app.vybe.features.shared.chat.ChatActivityTest;
import com.calravex.app.vybe.utils.keys.AppKeys;
import com.calravex.app.vybe.utils.manager.SessionManager;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import backend.VybeBackend;

@RunWith(RobolectricTestRunner.class)
public class ChatFragmentTest {

    /**
     * One backend per test instance, stopped after each test.
     */
    private final VybeBackend backend = AppDriver.startBackend();

    @After
    public void stopBackend() {
        backend.stop();
    }

    private static void tapRow(AppDriver app, String list, int position, boolean longPress) {
        RecyclerView rv = (RecyclerView) app.find(list);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so
        // position must be a visible row or this throws.
        if (longPress) rv.findViewHolderForAdapterPosition(position).itemView.performLongClick();
        else rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        app.settle(500);
    }

    @Test
    public void showsCountersAndOpensAMatchChatSavingItsConversationId() throws Exception {
        // The demo user likes user 2 through the API before logging in, which produces the match
        // that the screen assertions below expect.
        ChatActivityTest.call(backend, "demo.account@mail.example", "POST", "likeuserupdate/2");
        AppDriver app = new AppDriver().loginAsDemo();
        app.tap("navigation_chat");
        // Likes tile (user 3 still likes demo), crushes tile (zawadi's request), then the match.
        assertTrue(app.screen(), app.screen().matches("(?s).*\"1\".*\"Likes\".*\"1\".*\"Crushes\".*\"amina\".*"));
        assertTrue(app.screen().contains("moreButton")); // amina and the seven seeded matches: more than six

        // Rows 0 and 1 are the Likes and Crushes tiles, so position 2 is the first match.
        tapRow(app, "new_match_rv", 2, false);
        Intent opened = app.top().getIntent();
        assertTrue(app.top() instanceof ChatActivity);
        // The id the app built for the new conversation. The backend check below must return this
        // same id, which proves the app saved it on the server.
        assertEquals("2-1-1008", opened.getStringExtra(AppKeys.CONVERSATION_UID));
        assertEquals("NEW_CONVERSATION", opened.getStringExtra(AppKeys.CONVERSATION_CHAT_TYPE));
        assertTrue(ChatActivityTest.call(backend, "demo.account@mail.example", "GET", "getmatcheduserspaginate")
                .contains("\"conversation_id\":\"2-1-1008\""));
    }

    @Test
    public void recentConversationsShowLiveAndDeleteOnLongPress() {
        AppDriver app = new AppDriver().loginAsDemo();
        app.tap("navigation_chat");
        Map<String, Object> amina = new HashMap<>();
        amina.put("id", "2");
        amina.put("username", "amina");
        amina.put("imageUrl", "avatar_2.jpg");
        // The other user's profile document, which the conversation row reads its name and avatar
        // from.
        FirebaseFirestore.getInstance().collection("Users").document("fb-amina-2").set(amina);
        Map<String, Object> c = new HashMap<>();
        c.put("id", "h4-recent");
        // The current user's uid is taken from the session, so the app's conversation query for
        // this user finds the document.
        c.put("users", Arrays.asList("fb-amina-2", SessionManager.getUserFirebaseUid()));
        c.put("trybe", SessionManager.getUserTrybe());
        c.put("lastMessage", "Coffee?");
        c.put("lastUser", "fb-amina-2");
        c.put("lastUpdated", "9999999999999"); // newest of all, whatever earlier tests left
        c.put("lastMessageStatus", "unread");
        FirebaseFirestore.getInstance().collection("Conversations").document("h4-recent").set(c);
        // Firestore delivers the change to the list asynchronously, so the test settles before
        // reading the screen.
        app.settle(500);
        assertTrue(app.screen(), app.screen().contains("sent_user_name EmojiTextView \"amina\""));
        assertTrue(app.screen().contains("sent_message EmojiTextView \">> Coffee?\""));

        // Row 0 because the lastUpdated value above sorts this conversation first.
        tapRow(app, "messaged_user_rv", 0, false);
        assertTrue(app.top() instanceof ChatActivity);
        assertEquals("OLD_CONVERSATION", app.top().getIntent().getStringExtra(AppKeys.CONVERSATION_CHAT_TYPE));
        app.back();

        // A long press opens the row's options, which include deleteConversationView.
        tapRow(app, "messaged_user_rv", 0, true);
        app.tap("deleteConversationView");
        assertTrue(!app.screen().contains("Coffee?"));
        // The deletion is checked in Firestore itself as well as on screen.
        assertTrue(!FirebaseFirestore.getInstance().collection("Conversations").document("h4-recent").get().getResult().exists());
    }
}
