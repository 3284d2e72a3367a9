/*
 * Stores one pending message body per caller-chosen key in the shared "vybeApp" preferences. init
 * must run first, because every call reads mAppContext.
 */
package com.calravex.app.vybe.utils.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.calravex.app.vybe.utils.keys.PreferenceKeys;

public class ChatMessageManager {
    private static Context mAppContext;

    private ChatMessageManager() {
    }

    public static void init(Context context) {
        mAppContext = context;
    }

    private static SharedPreferences getSharedPreferences() {
        return mAppContext.getSharedPreferences(PreferenceKeys.PREFERENCE_KEY_APP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The key shares a file with the PreferenceKeys entries, so a key equal to one of them, such
     * as "userId", overwrites that entry.
     */
    public static void storePendingMessage(String key, String messageBody) {
        SharedPreferences.Editor edit = getSharedPreferences().edit();
        edit.putString(key, messageBody);
        edit.apply();
    }

    /**
     * Returns "" when nothing is stored, so a cleared key and an empty stored body look the same.
     */
    public static String getPendingMessage(String key) {
        return getSharedPreferences().getString(key, "");
    }

    public static void clearPendingMessage(String key) {
        SharedPreferences.Editor edit = getSharedPreferences().edit();
        edit.remove(key);
        edit.apply();
    }
}
