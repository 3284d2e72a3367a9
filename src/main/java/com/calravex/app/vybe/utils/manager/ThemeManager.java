package com.calravex.app.vybe.utils.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.appcompat.app.AppCompatDelegate;

public class ThemeManager {
    /**
     * Null until init runs; getAppTheme and setAppTheme fail without it.
     */
    private static Context mAppContext;
    //constants
    private static final int DEFAULT_MODE = 0;
    private static final int LIGHT_MODE = 1;
    private static final int DARK_MODE = 2;

    public static void init(Context context) {
        mAppContext = context;
    }

    /**
     * To get shared preference object
     *
     * @return Returns the shared preference object
     */
    private static SharedPreferences getSharedPreferences() {
        return mAppContext.getSharedPreferences("vybeApp", Context.MODE_PRIVATE);
    }

    // Private Constructor prevent instantiation
    private ThemeManager() {

    }

    /**
     * Only stores the value; applyTheme must be called for it to take effect, and values other
     * than 1 and 2 act as the default mode.
     */
    public static void setAppTheme(int appTheme) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putInt("appTheme", appTheme);
        editor.apply();
    }

    public static int getAppTheme() {
        // Shares the "vybeApp" file with SessionManager, so logoutUser resets the theme to the
        // default.
        return getSharedPreferences().getInt("appTheme", DEFAULT_MODE);
    }

    public static void applyTheme() {
        int storedTheme = getAppTheme();

        //enable theme based on the theme in sharedPreference
        switch (storedTheme) {
            case DEFAULT_MODE:
            // Unknown stored values fall through to the default handling instead of being
            // rejected.
            default:
                //check the android version currently running
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                } else {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY);
                }
                break;
            case LIGHT_MODE:
                //set the app theme to enable light mode
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
            case DARK_MODE:
                //set the app theme to enable dark mode
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
        }
    }
}
