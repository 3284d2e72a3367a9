/*
 * Stores theme choices and discovery filter settings in the shared "vybeApp" preferences. Theme
 * state is held three ways that no method here links: a pink-mode flag that getSavedTheme maps to
 * a style, a stored style id, and an int theme mode. setUserPreference and updateUserPreference
 * each write the same ten filter entries in one editor, and only the first marks settings as
 * loaded. Each getter supplies a fixed default while its entry is absent, and because apply
 * updates the in-memory values at once, a getter called right after a setter sees the new value.
 * init must run first.
 */
package com.calravex.app.vybe.utils.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.calravex.app.vybe.R;
import com.calravex.app.vybe.model.app.UserSettings;
import com.calravex.app.vybe.model.request.SettingsRequestBody;
import com.calravex.app.vybe.utils.keys.PreferenceKeys;

public class PreferenceManager {
    private static Context mAppContext;

    private PreferenceManager() {

    }

    public static void init(Context context) {
        mAppContext = context;

    }

    private static SharedPreferences getSharedPreferences() {
        return mAppContext.getSharedPreferences(PreferenceKeys.PREFERENCE_KEY_APP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * b must not be null: putBoolean takes a primitive, and unboxing null throws
     * NullPointerException.
     */
    public static void setPinkMode(Boolean b) {
        SharedPreferences.Editor sharedPrefEditor = getSharedPreferences().edit();
        sharedPrefEditor.putBoolean(PreferenceKeys.PREFERENCE_KEY_IS_PINK_MODE_APPEARANCE, b);
        sharedPrefEditor.apply();
    }

    public static int getSavedTheme() {
        // With no stored flag the default true picks the pink style; after setPinkMode(false) this
        // returns the purple style.
        return getSharedPreferences().getBoolean(PreferenceKeys.PREFERENCE_KEY_IS_PINK_MODE_APPEARANCE, true) ? R.style.AppTheme_NoActionBar_Pink : R.style.AppTheme_NoActionBar_Purple;
    }

    /**
     * Reads the stored style id, which setPinkMode does not change, with the pink style as
     * default.
     */
    public static int getCurrentTheme() {
        return getSharedPreferences().getInt(PreferenceKeys.PREFERENCE_KEY_USER_CURRENT_THEME, R.style.AppTheme_NoActionBar_Pink);
    }

    public static void setCurrentTheme(int theme) {
        SharedPreferences.Editor sharedPrefEditor = getSharedPreferences().edit();
        sharedPrefEditor.putInt(PreferenceKeys.PREFERENCE_KEY_USER_CURRENT_THEME, theme);
        sharedPrefEditor.apply();
    }

    /**
     * The int is stored as given with no range check, and an absent entry reads as 0.
     */
    public static void setUserThemeMode(int position) {
        SharedPreferences.Editor sharedPrefEditor = getSharedPreferences().edit();
        sharedPrefEditor.putInt(PreferenceKeys.PREFERENCE_KEY_USER_THEME_MODE, position);
        sharedPrefEditor.apply();
    }

    public static int getUserThemeMode() {
        return getSharedPreferences().getInt(PreferenceKeys.PREFERENCE_KEY_USER_THEME_MODE, 0);
    }

    /**
     * True only after setUserPreference has run at least once since the preference data was
     * created.
     */
    public static boolean isUserSettingsLoaded() {
        return getSharedPreferences().getBoolean(PreferenceKeys.PREFERENCE_KEY_IS_SETTINGS_LOADED, false);
    }

    /**
     * All ten entries and the loaded flag are applied together. Android treats putString with a
     * null value as a removal, so a null field makes the matching getter return its default: a
     * null gender preference, for example, reads back as "Female".
     */
    public static void setUserPreference(UserSettings userSetting) {
        SharedPreferences.Editor sharedPrefEditor = getSharedPreferences().edit();
        sharedPrefEditor.putString(PreferenceKeys.PREFERENCE_KEY_USER_GENDER_PREF, userSetting.getGenderPreference());
        sharedPrefEditor.putInt(PreferenceKeys.PREFERENCE_KEY_USER_MIN_AGE_PREF, userSetting.getAgeLower());
        sharedPrefEditor.putInt(PreferenceKeys.PREFERENCE_KEY_USER_MAX_AGE_PREF, userSetting.getAgeHigher());
        sharedPrefEditor.putInt(PreferenceKeys.PREFERENCE_KEY_USER_DISTANCE_RANGE_PREF, userSetting.getLocationRange());
        sharedPrefEditor.putString(PreferenceKeys.PREFERENCE_KEY_USER_DISCOVER_ME_PREF, userSetting.getShowDiscover());
        sharedPrefEditor.putString(PreferenceKeys.PREFERENCE_KEY_USER_SHOW_MY_AGE_PREF, userSetting.getShowAge());
        sharedPrefEditor.putString(PreferenceKeys.PREFERENCE_KEY_USER_SHOW_VERIFIED_PREF, userSetting.getShowVerified());
        sharedPrefEditor.putString(PreferenceKeys.PREFERENCE_KEY_USER_SHOW_MY_LOCATION_PREF, userSetting.getShowLocation());
        sharedPrefEditor.putString(PreferenceKeys.PREFERENCE_KEY_USER_LOCATION_PREF, userSetting.getLocationPreference());
        sharedPrefEditor.putString(PreferenceKeys.PREFERENCE_KEY_USER_SPECIFIC_AREA, userSetting.getLocation());
        sharedPrefEditor.putBoolean(PreferenceKeys.PREFERENCE_KEY_IS_SETTINGS_LOADED, true);
        sharedPrefEditor.apply();
    }

    /**
     * Writes the same ten entries as setUserPreference but leaves the loaded flag alone, so
     * isUserSettingsLoaded stays false if only this method has run.
     */
    public static void updateUserPreference(SettingsRequestBody body) {
        SharedPreferences.Editor sharedPrefEditor = getSharedPreferences().edit();
        sharedPrefEditor.putString(PreferenceKeys.PREFERENCE_KEY_USER_GENDER_PREF, body.getGenderPreference());
        sharedPrefEditor.putInt(PreferenceKeys.PREFERENCE_KEY_USER_MIN_AGE_PREF, body.getAgeLower());
        sharedPrefEditor.putInt(PreferenceKeys.PREFERENCE_KEY_USER_MAX_AGE_PREF, body.getAgeHigher());
        sharedPrefEditor.putInt(PreferenceKeys.PREFERENCE_KEY_USER_DISTANCE_RANGE_PREF, body.getLocationRange());
        sharedPrefEditor.putString(PreferenceKeys.PREFERENCE_KEY_USER_DISCOVER_ME_PREF, body.getShowDiscover());
        sharedPrefEditor.putString(PreferenceKeys.PREFERENCE_KEY_USER_SHOW_MY_AGE_PREF, body.getShowAge());
        sharedPrefEditor.putString(PreferenceKeys.PREFERENCE_KEY_USER_SHOW_VERIFIED_PREF, body.getShowVerified());
        sharedPrefEditor.putString(PreferenceKeys.PREFERENCE_KEY_USER_SHOW_MY_LOCATION_PREF, body.getShowLocation());
        sharedPrefEditor.putString(PreferenceKeys.PREFERENCE_KEY_USER_LOCATION_PREF, body.getLocationPreference());
        sharedPrefEditor.putString(PreferenceKeys.PREFERENCE_KEY_USER_SPECIFIC_AREA, body.getLocation());
        sharedPrefEditor.apply();
    }

    /**
     * Until settings are saved, the age range reads as 18 to 55 and the distance range as 60.
     */
    public static int getMinAgePreference() {
        return getSharedPreferences().getInt(PreferenceKeys.PREFERENCE_KEY_USER_MIN_AGE_PREF, 18);
    }

    public static int getMaxAgePreference() {
        return getSharedPreferences().getInt(PreferenceKeys.PREFERENCE_KEY_USER_MAX_AGE_PREF, 55);
    }

    public static int getLocationRangePreference() {
        return getSharedPreferences().getInt(PreferenceKeys.PREFERENCE_KEY_USER_DISTANCE_RANGE_PREF, 60);
    }

    /**
     * String defaults are gender "Female", the discover and show flags "TRUE" except show-verified
     * "FALSE", and location preference "EVERYONE". These flags are stored as text, not as
     * booleans.
     */
    public static String getGenderPreference() {
        return getSharedPreferences().getString(PreferenceKeys.PREFERENCE_KEY_USER_GENDER_PREF, "Female");
    }

    public static String getDiscoverMePreference() {
        return getSharedPreferences().getString(PreferenceKeys.PREFERENCE_KEY_USER_DISCOVER_ME_PREF, "TRUE");
    }

    public static String getShowMyAgePreference() {
        return getSharedPreferences().getString(PreferenceKeys.PREFERENCE_KEY_USER_SHOW_MY_AGE_PREF, "TRUE");
    }

    public static String getShowVerifiedPreference() {
        return getSharedPreferences().getString(PreferenceKeys.PREFERENCE_KEY_USER_SHOW_VERIFIED_PREF, "FALSE");
    }

    public static String getShowMyLocationPreference() {
        return getSharedPreferences().getString(PreferenceKeys.PREFERENCE_KEY_USER_SHOW_MY_LOCATION_PREF, "TRUE");
    }

    public static String getLocationPreference() {
        return getSharedPreferences().getString(PreferenceKeys.PREFERENCE_KEY_USER_LOCATION_PREF, "EVERYONE");
    }

    public static String getSpecificArea() {
        return getSharedPreferences().getString(PreferenceKeys.PREFERENCE_KEY_USER_SPECIFIC_AREA, "");
    }

    public static boolean getVibratePreference() {
        return getSharedPreferences().getBoolean(PreferenceKeys.PREFERENCE_KEY_SHOULD_PHONE_VIBRATE, true);
    }

    public static void setVibratePreference(boolean prefValue) {
        SharedPreferences.Editor sharedPrefEditor = getSharedPreferences().edit();
        sharedPrefEditor.putBoolean(PreferenceKeys.PREFERENCE_KEY_SHOULD_PHONE_VIBRATE, prefValue);
        sharedPrefEditor.apply();
    }

}
