package com.calravex.app.vybe.features.shared.event;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calravex.app.vybe.AppDriver;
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
    public void toolbarEventsButtonListsEventsAndMarksThemSeen() {
        AppDriver app = new AppDriver().loginAsDemo();
        assertTrue(DataManager.isPendingCheckedEvent());
        app.tap("action_bar_event");
        assertTrue(app.waitFor(() -> app.screen().contains("Jazz Night")));
        String screen = app.screen();
        assertTrue(screen, app.top() instanceof EventActivity && screen.contains("Sunday Picnic")
                && screen.contains("27 Dec, 07:30 pm"));
        assertFalse(DataManager.isPendingCheckedEvent());
    }
}
