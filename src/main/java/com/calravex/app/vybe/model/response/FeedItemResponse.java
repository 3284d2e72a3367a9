/*
 * Adds one Feed, read from the JSON key data, to the BaseResponse fields, and getData returns null
 * when that key is absent.
 */
package com.calravex.app.vybe.model.response;

import com.calravex.app.vybe.model.app.Feed;
import com.calravex.app.vybe.shared.base.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeedItemResponse extends BaseResponse {

    @Expose
    @SerializedName("data")
    private Feed data;

    public Feed getData() {
        return data;
    }
}
