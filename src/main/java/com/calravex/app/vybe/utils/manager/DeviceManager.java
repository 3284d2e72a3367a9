/*
 * Keeps one-way boolean markers in the shared "vybeApp" preferences: every setter writes true and
 * none writes false, so a marker stays set once written while the preference data lasts. The
 * getters default to false, and init must run first.
 */
package com.calravex.app.vybe.utils.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.calravex.app.vybe.utils.keys.PreferenceKeys;

public class DeviceManager {

    private static Context mAppContext;

    private DeviceManager() {
    }

    public static void init(Context context) {
        mAppContext = context;
    }

    private static SharedPreferences getSharedPreferences() {
        return mAppContext.getSharedPreferences(PreferenceKeys.PREFERENCE_KEY_APP_NAME, Context.MODE_PRIVATE);
    }

    public static void setSentDeviceInfo() {
        SharedPreferences.Editor sharedPrefEditor = getSharedPreferences().edit();
        sharedPrefEditor.putBoolean(PreferenceKeys.PREFERENCE_KEY_SET_DEVICE_INFO, true);
        sharedPrefEditor.apply();
    }

    public static boolean getSentDeviceInfo() {
        return getSharedPreferences().getBoolean(PreferenceKeys.PREFERENCE_KEY_SET_DEVICE_INFO, false);
    }

    /**
     * The key is any caller string; if it already holds a non-boolean entry, that value is
     * replaced by true.
     */
    public static void setSeenAppTour(String key) {
        SharedPreferences.Editor sharedPrefEditor = getSharedPreferences().edit();
        sharedPrefEditor.putBoolean(key, true);
        sharedPrefEditor.apply();
    }

    /**
     * SharedPreferences throws ClassCastException when the key holds a value of another type.
     */
    public static boolean getSeenAppTour(String key) {
        return getSharedPreferences().getBoolean(key, false);
    }

    public static void setSeenAppUpdate() {
        SharedPreferences.Editor sharedPrefEditor = getSharedPreferences().edit();
        sharedPrefEditor.putBoolean(PreferenceKeys.PREFERENCE_KEY_SEEN_APP_UPDATE, true);
        sharedPrefEditor.apply();
    }

    public static boolean getSeenAppUpdate() {
        return getSharedPreferences().getBoolean(PreferenceKeys.PREFERENCE_KEY_SEEN_APP_UPDATE, false);
    }

}
