/*
 * Holds a user's matching and visibility settings as read by Gson and exposes them through getters
 * only. The age bounds and the location range are ints. The gender and location preferences, the
 * show_* visibility values and the coordinates stay strings as received.
 */
package com.calravex.app.vybe.model.app;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserSettings {

    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("user_id")
    @Expose
    private String userId;

    @SerializedName("gender_pref")
    @Expose
    private String genderPreference;

    /**
     * The age bounds are taken as the JSON gives them, with no range check in this class, and a
     * missing key leaves either value at 0.
     */
    @SerializedName("age_lower")
    @Expose
    private int ageLower;

    @SerializedName("age_higher")
    @Expose
    private int ageHigher;

    @SerializedName("location_range")
    @Expose
    private int locationRange;

    @SerializedName("location_pref")
    @Expose
    private String locationPreference;

    @SerializedName("show_discover")
    @Expose
    private String showDiscover;

    @SerializedName("show_location")
    @Expose
    private String showLocation;

    @SerializedName("show_age")
    @Expose
    private String showAge;

    @SerializedName("show_verified")
    @Expose
    private String showVerified;

    @SerializedName("location")
    @Expose
    private String location;

    /**
     * Longitude and latitude are kept as strings, so callers must parse them before any distance
     * math and must handle null when the keys are absent.
     */
    @SerializedName("longitude")
    @Expose
    private String longitude;

    @SerializedName("latitude")
    @Expose
    private String latitude;


    public int getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getGenderPreference() {
        return genderPreference;
    }

    public int getAgeLower() {
        return ageLower;
    }

    public int getAgeHigher() {
        return ageHigher;
    }

    public int getLocationRange() {
        return locationRange;
    }

    public String getShowDiscover() {
        return showDiscover;
    }

    public String getShowLocation() {
        return showLocation;
    }

    public String getShowAge() {
        return showAge;
    }

    public String getShowVerified() {
        return showVerified;
    }

    public String getLocationPreference() {
        return locationPreference;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLocation() {
        return location;
    }

}
