/*
 * Adds one Event, read from the JSON key event, to the BaseResponse fields, and getEvent returns
 * null when that key is absent.
 */
package com.calravex.app.vybe.model.response;

import com.calravex.app.vybe.model.app.Event;
import com.calravex.app.vybe.shared.base.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetTicketsResponse extends BaseResponse {

    @Expose
    @SerializedName("event")
    private Event event;

    public Event getEvent() {
        return event;
    }
}
