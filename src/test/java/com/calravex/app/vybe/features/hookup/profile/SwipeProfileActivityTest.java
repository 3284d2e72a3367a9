/*
 * Opens a deck card's full profile screen and checks that Like and Nope there act on the deck. A
 * like on a user who likes back returns to the home with the match dialog. A nope returns to the
 * home with a different card on top. Only the Nope tour is marked seen, because Nope is the only
 * action tapped on the deck itself.
 */
package com.calravex.app.vybe.features.hookup.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.calravex.app.vybe.AppDriver;
import com.calravex.app.vybe.R;
import com.calravex.app.vybe.features.hookup.main.SwipeMainActivity;
import com.calravex.app.vybe.utils.manager.DeviceManager;
import com.yuyakaido.android.cardstackview.CardStackLayoutManager;
import com.yuyakaido.android.cardstackview.CardStackView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.VybeBackend;

@RunWith(RobolectricTestRunner.class)
public class SwipeProfileActivityTest {

    private final VybeBackend backend = AppDriver.startBackend();

    private AppDriver app;

    @After
    public void stopBackend() {
        backend.stop();
    }

    private static View topCard(AppDriver app) {
        CardStackLayoutManager manager = (CardStackLayoutManager) ((CardStackView) app.find("card_stack_view")).getLayoutManager();
        return manager.findViewByPosition(manager.getTopPosition());
    }

    private static String topName(AppDriver app) {
        return ((TextView) topCard(app).findViewById(R.id.profile_name)).getText().toString();
    }

    @Test
    public void likeAndNopeOnTheFullProfileSwipeTheCardBackOnTheDeck() {
        app = new AppDriver().loginAsDemo();
        DeviceManager.setSeenAppTour("appTourNope");
        // Up to six Nopes, stopping once wanjiru's card is on top; the later name check fails if
        // she never comes up.
        for (int i = 0; i < 6 && !topName(app).startsWith("wanjiru"); i++) {
            app.tap("nope_profile_btn");
            app.settle(700);
        }
        // Clicking the top card opens the full profile. Its name reads "wanjiru, age", so only the
        // part before the comma is compared.
        topCard(app).performClick();
        app.settle(300);
        assertTrue(app.top() instanceof SwipeProfileActivity);
        assertEquals("wanjiru", ((TextView) app.find("profile_name")).getText().toString().split(",")[0].trim());
        assertEquals("Runner, reader, bad cook.", ((TextView) app.find("profile_about_text")).getText().toString());

        app.tap("like_profile_btn");
        app.settle(1500);
        // The like closes the profile. The home then shows the match dialog naming wanjiru, and
        // keep swiping dismisses it.
        assertTrue(app.top() instanceof SwipeMainActivity);
        assertEquals("You and wanjiru liked each other!", ((TextView) app.find("subtitle_text_view")).getText().toString());
        app.tap("keep_swiping_btn");

        // The next card's name is saved so the test can see that a Nope from its profile swipes it
        // away.
        String next = topName(app);
        topCard(app).performClick();
        app.settle(300);
        app.tap("nope_profile_btn");
        app.settle(1500);
        assertTrue(app.top() instanceof SwipeMainActivity);
        assertFalse(next.equals(topName(app)));
    }
}
