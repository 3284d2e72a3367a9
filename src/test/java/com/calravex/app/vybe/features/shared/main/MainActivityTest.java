package com.calravex.app.vybe.features.shared.main;

import static org.junit.Assert.assertTrue;

import com.calravex.app.vybe.AppDriver;
import com.calravex.app.vybe.app.VybeApp;
import com.calravex.app.vybe.features.shared.onboarding.OnboardingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherSendsANewUserToOnboarding() {
        AppDriver app = new AppDriver().start();
        assertTrue(app.app instanceof VybeApp);
        assertTrue(app.screen(), app.waitFor(() -> app.top() instanceof OnboardingActivity));
    }
}
