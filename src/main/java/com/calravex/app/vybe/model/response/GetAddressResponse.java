/*
 * Adds one LocationResponse, read from the JSON key location, to the BaseResponse fields, and
 * getLocation returns null when that key is absent.
 */
package com.calravex.app.vybe.model.response;

import com.calravex.app.vybe.shared.base.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetAddressResponse extends BaseResponse {

    @SerializedName("location")
    @Expose
    private LocationResponse location;

    public LocationResponse getLocation() {
        return location;
    }
}
