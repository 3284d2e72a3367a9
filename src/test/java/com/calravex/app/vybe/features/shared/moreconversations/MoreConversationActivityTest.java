/*
 * Seeds Firestore with a user record for amina and six conversations between her and the demo
 * user, then opens the full conversation list from the chat tab. It checks that all six are listed
 * and that tapping the top row opens a chat for that conversation. It also checks that deleting a
 * row removes it on screen and in Firestore, and that a conversation updated later moves to the
 * top with its new message.
 */
package com.calravex.app.vybe.features.shared.moreconversations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
public class MoreConversationActivityTest {

    private final VybeBackend backend = AppDriver.startBackend();

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void listsAllConversationsOpensAndDeletesOne() {
        AppDriver app = new AppDriver().loginAsDemo();
        Map<String, Object> user = new HashMap<>();
        user.put("username", "amina");
        // The user record gives rows a name for the other member, whose id appears in each
        // conversation's users.
        FirebaseFirestore.getInstance().collection("Users").document("fb-amina-2").set(user);
        for (int i = 1; i <= 6; i++) { // newer than anything earlier tests left
            Map<String, Object> c = new HashMap<>();
            c.put("id", "h4-more-" + i);
            c.put("users", Arrays.asList(SessionManager.getUserFirebaseUid(), "fb-amina-2"));
            c.put("trybe", SessionManager.getUserTrybe());
            c.put("lastMessage", "note " + i);
            c.put("lastUser", "fb-amina-2");
            // Timestamps rise with i, e.g. i=6 gives "9999999990006", so h4-more-6 is the newest
            // and heads the list.
            c.put("lastUpdated", "999999999000" + i);
            c.put("lastMessageStatus", "read");
            FirebaseFirestore.getInstance().collection("Conversations").document("h4-more-" + i).set(c);
        }
        app.tap("navigation_chat");
        app.tap("moreConversationButton");
        assertTrue(app.top() instanceof MoreConversationActivity);
        String screen = app.screen();
        // The dump shows each row's last message prefixed by ">> " and quoted.
        for (int i = 1; i <= 6; i++) assertTrue(screen, screen.contains("\">> note " + i + "\""));

        RecyclerView list = (RecyclerView) app.find("conversationRv");
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        app.settle(500);
        assertTrue(app.top() instanceof ChatActivity);
        // Row 0 opens the chat for h4-more-6, the newest conversation.
        assertEquals("h4-more-6", app.top().getIntent().getStringExtra(AppKeys.CONVERSATION_UID));
        app.back();

        // A long press on a row offers to delete that conversation.
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        app.settle(300);
        app.tap("deleteConversationView");
        assertFalse(app.screen().contains("note 6"));
        assertFalse(FirebaseFirestore.getInstance().collection("Conversations").document("h4-more-6").get()
                .getResult().exists());

        // a new message in a listed conversation shows in its row, which moves to the top
        FirebaseFirestore.getInstance().collection("Conversations").document("h4-more-3")
                .update("lastMessage", "note 3 again", "lastUpdated", "9999999990007");
        assertTrue(app.waitFor(() -> app.screen().contains("\">> note 3 again\"")));
        // Once h4-more-6 is deleted h4-more-5 heads the list; note 3 must now come before it.
        assertTrue(app.screen().indexOf("note 3 again") < app.screen().indexOf("note 5"));
    }
}
