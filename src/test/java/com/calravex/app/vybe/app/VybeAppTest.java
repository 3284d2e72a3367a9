package com.calravex.app.vybe.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatDelegate;

import com.calravex.app.vybe.AppDriver;
import com.calravex.app.vybe.utils.manager.SessionManager;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VybeAppTest {

    @Test
    public void processStartSetsUpFirebaseConfigManagersAndTheme() {
        AppDriver app = new AppDriver().start();
        assertTrue(app.app instanceof VybeApp);
        assertEquals(1, FirebaseApp.getApps(app.app).size());
        assertEquals("148", FirebaseRemoteConfig.getInstance().getString("force_android_version_code"));
        assertFalse(SessionManager.isUserLogin());
        // appTheme 0 follows the system.
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode());
    }
}
