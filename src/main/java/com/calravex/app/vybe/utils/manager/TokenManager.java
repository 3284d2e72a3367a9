/*
 * Stores a token string and three boolean flags in the "vybeApp" preferences file, the same file
 * the session and theme managers use. init must run before any other method, because every read
 * and write goes through the stored context. Each setter writes one key and each getter reads it
 * back with a default. Since the session manager's logout clears the whole file, these values
 * return to "" and false afterwards.
 */
package com.calravex.app.vybe.utils.manager;

import android.content.Context;
import android.content.SharedPreferences;

public class TokenManager {
    private static Context mAppContext;

    // Private Constructor prevent instantiation
    private TokenManager() {

    }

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

    public static void storeToken(String token) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString("userFireBaseToken", token);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a getToken call right after sees the new value.
        editor.apply();
    }

    public static String getToken() {
        // Returns "" when no token was ever stored or after the file was cleared.
        return getSharedPreferences().getString("userFireBaseToken", "");
    }

    public static void setServerReceivedAccessToken(boolean isReceived) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean("isServerReceivedAccessToken", isReceived);
        editor.apply();
    }

    public static boolean isServerReceivedAccessToken() {
        return getSharedPreferences().getBoolean("isServerReceivedAccessToken", false);
    }

    public static void setRegisteredForTopic(boolean isReceived) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean("isRegisteredForTopic", isReceived);
        editor.apply();
    }

    public static boolean isRegisteredForTopic() {
        return getSharedPreferences().getBoolean("isRegisteredForTopic", false);
    }

    public static void setRegisteredForDeviceTopic(boolean isReceived) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean("isRegisteredForDeviceTopic", isReceived);
        editor.apply();
    }

    public static boolean isRegisteredForDeviceTopic() {
        return getSharedPreferences().getBoolean("isRegisteredForDeviceTopic", false);
    }
}
