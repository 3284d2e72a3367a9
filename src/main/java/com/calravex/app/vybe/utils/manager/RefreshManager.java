/*
 * Holds three boolean refresh flags in the shared "vybeApp" preferences: one for the app, one for
 * the matched list and one for the more-matched list. Reading a flag never clears it; each keeps
 * its value until a setter writes another, and each defaults to false. init must run first.
 */
package com.calravex.app.vybe.utils.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.calravex.app.vybe.utils.keys.PreferenceKeys;

public class RefreshManager {

    private static Context mAppContext;

    private RefreshManager() {
    }

    public static void init(Context context) {
        mAppContext = context;
    }

    private static SharedPreferences getSharedPreferences() {
        return mAppContext.getSharedPreferences(PreferenceKeys.PREFERENCE_KEY_APP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Each flag is read from its own key, so setting one leaves the other two unchanged.
     */
    public static boolean isRefreshApp() {
        return getSharedPreferences().getBoolean(PreferenceKeys.PREFERENCE_KEY_IS_REFRESH_APP, false);
    }

    /**
     * Each setter takes a Boolean, so passing null throws NullPointerException when it is unboxed
     * for putBoolean.
     */
    public static void setRefreshApp(Boolean b) {
        SharedPreferences.Editor sharedPrefEditor = getSharedPreferences().edit();
        sharedPrefEditor.putBoolean(PreferenceKeys.PREFERENCE_KEY_IS_REFRESH_APP, b);
        sharedPrefEditor.apply();
    }

    public static boolean isRefreshMatchedList() {
        return getSharedPreferences().getBoolean(PreferenceKeys.PREFERENCE_KEY_IS_REFRESH_MATCHED_LIST, false);
    }

    public static void setRefreshMatchedList(Boolean b) {
        SharedPreferences.Editor sharedPrefEditor = getSharedPreferences().edit();
        sharedPrefEditor.putBoolean(PreferenceKeys.PREFERENCE_KEY_IS_REFRESH_MATCHED_LIST, b);
        sharedPrefEditor.apply();
    }

    public static boolean isRefreshMoreMatchedList() {
        return getSharedPreferences().getBoolean(PreferenceKeys.PREFERENCE_KEY_IS_REFRESH_MORE_MATCHED_LIST, false);
    }

    public static void setRefreshMoreMatchedList(Boolean b) {
        SharedPreferences.Editor sharedPrefEditor = getSharedPreferences().edit();
        sharedPrefEditor.putBoolean(PreferenceKeys.PREFERENCE_KEY_IS_REFRESH_MORE_MATCHED_LIST, b);
        sharedPrefEditor.apply();
    }
}
