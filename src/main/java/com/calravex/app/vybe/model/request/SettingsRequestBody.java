/*
 * Mutable request body that callers fill through setters and Gson serializes, with each field's
 * @SerializedName giving its JSON key, so ageLower is written as age_lower. Until a setter is
 * called, the four int fields hold 0 and the String fields hold null. No setter validates its
 * value or relates one field to another, so each value is sent exactly as the caller set it.
 */
package com.calravex.app.vybe.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SettingsRequestBody {

    @Expose
    @SerializedName("gender_pref")
    private String genderPreference;
    /**
     * The lower and higher age bounds are two independent ints, so setAgeLower(30) followed by
     * setAgeHigher(25) is sent unchanged as 30 and 25.
     */
    @Expose
    @SerializedName("age_lower")
    private int ageLower;
    @Expose
    @SerializedName("age_higher")
    private int ageHigher;
    /**
     * The range is an int whose unit and bounds are not stated in this class, and it is sent as 0
     * when never set.
     */
    @Expose
    @SerializedName("location_range")
    private int locationRange;
    /**
     * The show flags are strings rather than booleans, so any text the caller sets is sent as is,
     * and this class does not fix the accepted values.
     */
    @Expose
    @SerializedName("show_discover")
    private String showDiscover;
    @Expose
    @SerializedName("show_location")
    private String showLocation;
    @Expose
    @SerializedName("show_age")
    private String showAge;
    @Expose
    @SerializedName("show_verified")
    private String showVerified;
    @Expose
    @SerializedName("location_pref")
    private String locationPreference;
    /**
     * Coordinates are kept as strings, so number formatting such as the count of decimal places is
     * decided by the caller before the setter is called.
     */
    @Expose
    @SerializedName("longitude")
    private String longitude;
    @Expose
    @SerializedName("latitude")
    private String latitude;
    @Expose
    @SerializedName("location")
    private String location;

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

    public void setGenderPreference(String genderPreference) {
        this.genderPreference = genderPreference;
    }

    public void setAgeLower(int ageLower) {
        this.ageLower = ageLower;
    }

    public void setAgeHigher(int ageHigher) {
        this.ageHigher = ageHigher;
    }

    public void setLocationRange(int locationRange) {
        this.locationRange = locationRange;
    }

    public void setShowDiscover(String showDiscover) {
        this.showDiscover = showDiscover;
    }

    public void setShowLocation(String showLocation) {
        this.showLocation = showLocation;
    }

    public void setShowAge(String showAge) {
        this.showAge = showAge;
    }

    public void setShowVerified(String showVerified) {
        this.showVerified = showVerified;
    }

    public void setLocationPreference(String locationPreference) {
        this.locationPreference = locationPreference;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
