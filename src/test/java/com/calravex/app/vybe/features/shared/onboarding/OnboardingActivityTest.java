/*
 * Checks the first-run slides. The skip button is hidden on the first slide, and after two swipes
 * it opens login and marks the landing screen as seen. A relaunch from the launcher then goes
 * straight to login. No backend is started, because the test never leaves login.
 */
package com.calravex.app.vybe.features.shared.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.calravex.app.vybe.AppDriver;
import com.calravex.app.vybe.features.shared.login.LoginActivity;
import com.calravex.app.vybe.utils.manager.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OnboardingActivityTest {

    @Test
    public void lastSlideOffersTheButtonThatOpensLoginOnce() {
        AppDriver app = new AppDriver().start();
        // On the first slide the wrapper around the skip button is GONE.
        assertEquals(View.GONE, app.top().findViewById(com.calravex.app.vybe.R.id.skip_btn_wrapper).getVisibility());
        app.swipe("onboarding_view_pager", true).swipe("onboarding_view_pager", true).tap("skip_btn");
        assertTrue(app.screen(), app.top() instanceof LoginActivity);
        // The flag that the next launch reads to skip the slides.
        assertTrue(SessionManager.isSeenLandingScreen());
        // The next launch skips the slides.
        app.back();
        // Starts the launcher intent from the application context, which requires NEW_TASK.
        app.app.startActivity(app.app.getPackageManager().getLaunchIntentForPackage(app.app.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        app.settle(500);
        assertTrue(app.screen(), app.top() instanceof LoginActivity);
    }
}
