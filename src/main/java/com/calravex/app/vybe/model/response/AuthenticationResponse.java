/*
 * Adds one User, read from the JSON key user, to the BaseResponse fields, and getUser returns null
 * when that key is absent.
 */
package com.calravex.app.vybe.model.response;

import com.calravex.app.vybe.model.app.User;
import com.calravex.app.vybe.shared.base.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AuthenticationResponse extends BaseResponse {

    @Expose
    @SerializedName("user")
    private User user;

    public User getUser() {
        return user;
    }
}
