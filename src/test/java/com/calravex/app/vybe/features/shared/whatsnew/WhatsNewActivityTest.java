/*
 * Follows a fresh start: the onboarding is swiped twice and skipped, then a long tap on the logo
 * and button1 log in. WhatsNewActivity must then appear with three entries. Closing it must record
 * the update as seen and leave SwipeMainActivity on top. A later launch through the package's
 * launch intent must go straight to SwipeMainActivity.
 */
package com.calravex.app.vybe.features.shared.whatsnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.calravex.app.vybe.AppDriver;
import com.calravex.app.vybe.features.hookup.main.SwipeMainActivity;
import com.calravex.app.vybe.utils.manager.DeviceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.VybeBackend;

@RunWith(RobolectricTestRunner.class)
public class WhatsNewActivityTest {

    private final VybeBackend backend = AppDriver.startBackend();

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void shownOnceAfterLoginWithThreeEntries() {
        AppDriver app = new AppDriver().grantPermissions().start();
        app.swipe("onboarding_view_pager", true).swipe("onboarding_view_pager", true).tap("skip_btn");
        app.longTap("app_logo").tap("button1");
        // The screen text is given as the failure message, so a failed wait shows what was on
        // screen instead.
        assertTrue(app.screen(), app.waitFor(() -> app.top() instanceof WhatsNewActivity));
        assertEquals(3, ((RecyclerView) app.find("updateRv")).getAdapter().getItemCount());
        app.tap("close_page_btn");
        // The seen flag is set on close, and the relaunch below expects the list to be skipped.
        assertTrue(DeviceManager.getSeenAppUpdate());
        assertTrue(app.top() instanceof SwipeMainActivity);
        // A later launch goes straight to the deck.
        app.app.startActivity(app.app.getPackageManager().getLaunchIntentForPackage(app.app.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        // One second lets the relaunch settle before the top activity is checked.
        app.settle(1000);
        assertTrue(app.screen(), app.top() instanceof SwipeMainActivity);
    }
}
