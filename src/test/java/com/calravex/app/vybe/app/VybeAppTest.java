/*
 * Checks under Robolectric that starting the app process creates the application object and sets
 * up the managers from fresh preferences. After start there is no logged-in user, the default pink
 * no-action-bar theme is chosen, and night mode follows the system.
 */
package com.calravex.app.vybe.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatDelegate;

import com.calravex.app.vybe.AppDriver;
import com.calravex.app.vybe.R;
import com.calravex.app.vybe.utils.manager.PreferenceManager;
import com.calravex.app.vybe.utils.manager.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VybeAppTest {

    @Test
    public void processStartSetsUpManagersAndTheme() {
        // No backend is started here, so the checks rely only on the local preferences and on what
        // the application does at start.
        AppDriver app = new AppDriver().start();
        assertTrue(app.app instanceof VybeApp);
        // the managers read the app's preferences
        assertFalse(SessionManager.isUserLogin());
        assertEquals(R.style.AppTheme_NoActionBar_Pink, PreferenceManager.getCurrentTheme());
        // appTheme 0 follows the system.
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode());
    }
}
