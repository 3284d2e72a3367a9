/*
 * Saves billing items and request ids as Gson JSON strings, plus two boolean flags, in the shared
 * "vybeApp" preferences. Each save replaces the whole stored list, and each get builds a new list
 * from the stored text, so changes to a returned list persist only through a later save. init must
 * run before any other call.
 */
package com.calravex.app.vybe.utils.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.calravex.app.vybe.model.app.BillingItem;
import com.calravex.app.vybe.utils.keys.PreferenceKeys;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class DataManager {
    private static Context mAppContext;

    private DataManager() {
    }

    public static void init(Context context) {
        mAppContext = context;
    }

    private static SharedPreferences getSharedPreferences() {
        return mAppContext.getSharedPreferences(PreferenceKeys.PREFERENCE_KEY_APP_NAME, Context.MODE_PRIVATE);
    }

    // A null list is stored as an empty string
    public static void saveBillingData(List<BillingItem> newList) {
        SharedPreferences.Editor sharedPrefEditor = getSharedPreferences().edit();

        if (newList == null) {
            sharedPrefEditor.putString(PreferenceKeys.PREFERENCE_KEY_BILLING_DATA, "");

            sharedPrefEditor.apply();
            return;
        }

        // A non-null empty list is written as "[]", which reads back as an empty list just as the
        // null case does.
        Gson gson = new Gson();
        sharedPrefEditor.putString(PreferenceKeys.PREFERENCE_KEY_BILLING_DATA, gson.toJson(newList));
        sharedPrefEditor.apply();
    }

    /**
     * Missing or empty text yields a new empty ArrayList. Otherwise Gson parses the JSON, and text
     * that is not valid JSON makes Gson throw.
     */
    public static List<BillingItem> getBillingData() {
        List<BillingItem> genericList = new ArrayList<>();

        Gson gson = new Gson();
        String response = getSharedPreferences().getString(PreferenceKeys.PREFERENCE_KEY_BILLING_DATA, "");

        if (!response.equals("")) {
            // The anonymous TypeToken keeps the element type past erasure; with a raw List type
            // Gson would fill the list with maps instead of BillingItem objects.
            genericList = gson.fromJson(response, new TypeToken<ArrayList<BillingItem>>() {
            }.getType());
        }

        return genericList;
    }

    /**
     * Both flags default to false and keep the last value written.
     */
    public static void setPendingCheckedEvent(boolean b) {
        SharedPreferences.Editor sharedPrefEditor = getSharedPreferences().edit();

        sharedPrefEditor.putBoolean(PreferenceKeys.PREFERENCE_KEY_CHECKED_EVENT, b);
        sharedPrefEditor.apply();
    }

    public static boolean isPendingCheckedEvent() {
        return getSharedPreferences().getBoolean(PreferenceKeys.PREFERENCE_KEY_CHECKED_EVENT, false);
    }

    public static void setPendingCheckedBuzz(boolean b) {
        SharedPreferences.Editor sharedPrefEditor = getSharedPreferences().edit();

        sharedPrefEditor.putBoolean(PreferenceKeys.PREFERENCE_KEY_CHECKED_BUZZ, b);
        sharedPrefEditor.apply();
    }

    public static boolean isPendingCheckedBuzz() {
        return getSharedPreferences().getBoolean(PreferenceKeys.PREFERENCE_KEY_CHECKED_BUZZ, false);
    }

    public static void saveRequestIds(List<Integer> newList) {
        SharedPreferences.Editor sharedPrefEditor = getSharedPreferences().edit();

        if (newList == null) {
            sharedPrefEditor.putString(PreferenceKeys.PREFERENCE_KEY_REQUESTS_IDS, "");

            sharedPrefEditor.apply();
            return;
        }

        Gson gson = new Gson();
        sharedPrefEditor.putString(PreferenceKeys.PREFERENCE_KEY_REQUESTS_IDS, gson.toJson(newList));
        sharedPrefEditor.apply();
    }

    public static List<Integer> getRequestIds() {
        List<Integer> genericList = new ArrayList<>();

        Gson gson = new Gson();
        String response = getSharedPreferences().getString(PreferenceKeys.PREFERENCE_KEY_REQUESTS_IDS, "");

        if (!response.equals("")) {
            // For example, stored text "[3,7]" parses to a list holding 3 and 7 as Integer values.
            genericList = gson.fromJson(response, new TypeToken<ArrayList<Integer>>() {
            }.getType());
        }

        return genericList;
    }

}
