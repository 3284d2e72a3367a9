package com.calravex.app.vybe.features.shared.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calravex.app.vybe.AppDriver;
import com.calravex.app.vybe.features.hookup.main.SwipeMainActivity;
import com.calravex.app.vybe.utils.manager.SessionManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.VybeBackend;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private final VybeBackend backend = AppDriver.startBackend();

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void demoLoginStoresTheSessionAndOpensTheSwipeDeck() {
        AppDriver app = new AppDriver().loginAsDemo();
        assertTrue(app.top() instanceof SwipeMainActivity);
        assertTrue(SessionManager.isUserLogin());
        assertEquals("demo.account@mail.example", SessionManager.getUserEmail());
    }
}
