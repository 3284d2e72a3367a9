package com.calravex.app.vybe.shared.base;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response envelope that also carries a payload under "data"; T is whatever the call returns
 * (a user, a list, a count).
 */
public class BaseResponseUpdate<T> extends BaseResponse {

    /**
     * Gson leaves this null when "data" is missing or null in the response.
     */
    @Expose
    @SerializedName("data")
    private T data;

    public T getData() {
        return data;
    }
}
