/*
 * Adds one AccessCode, read from the JSON key data, to the BaseResponse fields, and getData
 * returns null when that key is absent.
 */
package com.calravex.app.vybe.model.response;

import com.calravex.app.vybe.model.app.AccessCode;
import com.calravex.app.vybe.shared.base.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccessCodeResponse extends BaseResponse {

    @SerializedName("data")
    @Expose
    private AccessCode data;

    public AccessCode getData() {
        return data;
    }
}
