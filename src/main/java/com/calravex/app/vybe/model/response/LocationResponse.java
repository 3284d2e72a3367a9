/*
 * Plain Gson model, not a BaseResponse, holding area and country strings read from keys of the
 * same names, and each is null when its key is absent.
 */
package com.calravex.app.vybe.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LocationResponse {

    @SerializedName("area")
    @Expose
    private String area;

    @SerializedName("country")
    @Expose
    private String country;

    public String getArea() {
        return area;
    }

    public String getCountry() {
        return country;
    }
}
