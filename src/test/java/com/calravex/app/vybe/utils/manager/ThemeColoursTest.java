package com.calravex.app.vybe.utils.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.ContextThemeWrapper;

import androidx.core.content.ContextCompat;

import com.calravex.app.vybe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// Only resources are read, so the plain Application stands in for VybeApp's start-up.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThemeColoursTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void pinkAndPurpleModesGiveDifferentPrimaryAndAccent() {
        PreferenceManager.init(app);
        PreferenceManager.setPinkMode(true);
        int[] pink = primaryAndAccent(PreferenceManager.getSavedTheme());
        PreferenceManager.setPinkMode(false);
        int[] purple = primaryAndAccent(PreferenceManager.getSavedTheme());

        assertEquals(ContextCompat.getColor(app, R.color.colorPrimary), pink[0]);
        assertEquals(ContextCompat.getColor(app, R.color.app_purple), purple[0]);
        assertNotEquals(pink[0], purple[0]);
        assertNotEquals(pink[1], purple[1]);
    }

    private int[] primaryAndAccent(int style) {
        TypedArray a = new ContextThemeWrapper(app, style)
                .obtainStyledAttributes(new int[]{R.attr.colorPrimary, R.attr.colorAccent});
        try {
            return new int[]{a.getColor(0, 0), a.getColor(1, 0)};
        } finally {
            a.recycle();
        }
    }
}
