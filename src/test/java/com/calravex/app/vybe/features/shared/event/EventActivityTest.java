package com.calravex.app.vybe.features.shared.event;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calravex.app.vybe.AppDriver;
import com.calravex.app.vybe.utils.manager.DataManager;
import com.google.mlkit.common.sdkinternal.MlKitContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;

import backend.VybeBackend;

@RunWith(RobolectricTestRunner.class)
public class EventActivityTest {

    private final VybeBackend backend = AppDriver.startBackend();

    @Before
    public void newProcess() throws Exception {
        // ML Kit's init provider refuses a second start in one JVM; each test is a new app process
        Field context = MlKitContext.class.getDeclaredField("zzb");
        context.setAccessible(true);
        ((AtomicReference<?>) context.get(null)).set(null);
    }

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
