/*
 * For the free demo user, the first new-match row on the chat tab opens UserLikesActivity. Its
 * rows must hide the likers' names behind two premium prompts. A tap on the first row's heart must
 * bring up the premium offer. That tap must not like anyone back, which is checked by reading
 * demo's likes from the backend through ChatActivityTest.call.
 */
package com.calravex.app.vybe.features.shared.userlikes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.calravex.app.vybe.AppDriver;
import com.calravex.app.vybe.features.shared.chat.ChatActivityTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.VybeBackend;

@RunWith(RobolectricTestRunner.class)
public class UserLikesActivityTest {

    private final VybeBackend backend = AppDriver.startBackend();

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void freeUserSeesHiddenLikersAndThePremiumOffer() throws Exception {
        AppDriver app = new AppDriver().loginAsDemo();
        app.tap("navigation_chat");
        ((RecyclerView) app.find("new_match_rv")).findViewHolderForAdapterPosition(0).itemView.performClick();
        app.settle(500);
        assertTrue(app.top() instanceof UserLikesActivity);
        String screen = app.screen();
        // A limit of -1 keeps trailing empty pieces, so pieces minus one counts the phrase even
        // when it ends the text: "x Go premium to see who y Go premium to see who" gives 3 pieces
        // and a count of 2. The screen text is the failure message.
        assertEquals(screen, 2, screen.split("Go premium to see who", -1).length - 1); // users 2 and 3
        assertTrue(!screen.contains("amina") && !screen.contains("wanjiru"));

        RecyclerView likes = (RecyclerView) app.find("userLikesRv");
        likes.findViewHolderForAdapterPosition(0).itemView.findViewById(com.calravex.app.vybe.R.id.likeUserButton)
                .performClick();
        app.settle(300);
        // The offer is detected by the continue_button id appearing in the screen text.
        assertTrue(app.screen().contains("continue_button"));
        // The heart did not like anyone back: both still like demo unanswered.
        assertTrue(ChatActivityTest.call(backend, "demo.account@mail.example", "GET", "getlikes?page=1")
                .matches("(?s).*amina.*wanjiru.*"));
    }
}
