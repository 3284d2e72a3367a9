package com.calravex.app.vybe.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatDelegate;

import com.calravex.app.vybe.AppDriver;
import com.calravex.app.vybe.utils.manager.SessionManager;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.mlkit.common.sdkinternal.MlKitContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class VybeAppTest {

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
