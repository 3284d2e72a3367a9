/*
 * Holds the status flag and message that Gson reads from the JSON keys "status" and "msg"; each
 * stays null when its key is absent.
 */
package com.calravex.app.vybe.shared.base;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BaseResponse {
    @Expose
    @SerializedName("status")
    private Boolean status;

    @Expose
    @SerializedName("msg")
    private String msg;

    public Boolean getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
