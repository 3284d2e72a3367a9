/*
 * Checks the toolbar events button after a demo login. It clears the pending "check events" flag,
 * opens EventActivity with formatted event dates, mixes loaded ad rows into the list, and still
 * lets an event open its details screen.
 */
package com.calravex.app.vybe.features.shared.event;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calravex.app.vybe.AppDriver;
import com.calravex.app.vybe.features.shared.eventdetails.EventDetailsActivity;
import com.calravex.app.vybe.utils.manager.DataManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.VybeBackend;

@RunWith(RobolectricTestRunner.class)
public class EventActivityTest {

    private final VybeBackend backend = AppDriver.startBackend();

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void toolbarEventsButtonListsEventsWithAdsAndMarksThemSeen() {
        AppDriver app = new AppDriver().loginAsDemo();
        assertTrue(DataManager.isPendingCheckedEvent());
        app.tap("action_bar_event");
        assertTrue(app.waitFor(() -> app.screen().contains("Jazz Night")));
        String screen = app.screen();
        assertTrue(screen, app.top() instanceof EventActivity && screen.contains("Sunday Picnic")
                && screen.contains("27 Dec, 07:30 pm"));
        assertFalse(DataManager.isPendingCheckedEvent());
        // the ads that loaded meanwhile come in among the events, and an event still opens
        assertTrue(app.screen(), app.waitFor(() -> app.screen().matches("(?s).*Sunday Picnic.*ad_view.*")));
        // Scrolls at most three times until Jazz Night is in the dump, so the tap below can find
        // it.
        for (int i = 0; i < 3 && !app.screen().contains("Jazz Night"); i++) app.swipe("eventRv", true);
        app.tap("Jazz Night");
        assertTrue(app.screen(), app.waitFor(() -> app.top() instanceof EventDetailsActivity));
    }
}
