/*
 * Adds an event list, read from the "events" key, to the base response fields. getEvents returns
 * null when that key is missing, because Gson then leaves the field unset.
 */
package com.calravex.app.vybe.model.response;

import com.calravex.app.vybe.model.app.Event;
import com.calravex.app.vybe.shared.base.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reads the "events" key; the single-event responses use "event".
 */
public class GetEventsResponse extends BaseResponse {

    @Expose
    @SerializedName("events")
    private List<Event> events;

    public List<Event> getEvents() {
        return events;
    }
}
