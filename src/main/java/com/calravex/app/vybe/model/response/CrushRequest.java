/*
 * Plain Gson model, not a BaseResponse, that pairs a requests_left count with a crush_request
 * Crush object, where a missing count reads as 0 and a missing object as null.
 */
package com.calravex.app.vybe.model.response;

import com.calravex.app.vybe.model.app.Crush;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CrushRequest {

    @Expose
    @SerializedName("requests_left")
    private int requestsLeft;

    @Expose
    @SerializedName("crush_request")
    private Crush crushRequest;

    public int getRequestsLeft() {
        return requestsLeft;
    }

    public Crush getCrushRequest() {
        return crushRequest;
    }
}
