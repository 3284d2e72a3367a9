package com.calravex.app.vybe.features.shared.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.calravex.app.vybe.AppDriver;
import com.calravex.app.vybe.features.shared.login.LoginActivity;
import com.calravex.app.vybe.utils.manager.SessionManager;
import com.google.mlkit.common.sdkinternal.MlKitContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class OnboardingActivityTest {

    @Before
    public void freshProcess() throws IllegalAccessException {
        // ML Kit's init provider starts once per JVM; a new app start in this JVM must find it unset.
        for (Field f : MlKitContext.class.getDeclaredFields()) {
            if (f.getType() != AtomicReference.class) continue;
            f.setAccessible(true);
            ((AtomicReference<?>) f.get(null)).set(null);
        }
    }

    @Test
    public void lastSlideOffersTheButtonThatOpensLoginOnce() {
        AppDriver app = new AppDriver().start();
        assertEquals(View.GONE, app.top().findViewById(com.calravex.app.vybe.R.id.skip_btn_wrapper).getVisibility());
        app.swipe("onboarding_view_pager", true).swipe("onboarding_view_pager", true).tap("skip_btn");
        assertTrue(app.screen(), app.top() instanceof LoginActivity);
        assertTrue(SessionManager.isSeenLandingScreen());
        // The next launch skips the slides.
        app.back();
        app.app.startActivity(app.app.getPackageManager().getLaunchIntentForPackage(app.app.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        app.settle(500);
        assertTrue(app.screen(), app.top() instanceof LoginActivity);
    }
}
