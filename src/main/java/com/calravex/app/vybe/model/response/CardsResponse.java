/*
 * Adds a list of UserCard, read from the JSON key data, and getData returns that same list object,
 * or null when the key is absent.
 */
package com.calravex.app.vybe.model.response;

import com.calravex.app.vybe.model.app.UserCard;
import com.calravex.app.vybe.shared.base.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CardsResponse extends BaseResponse {

    @SerializedName("data")
    @Expose
    private List<UserCard> data;

    public List<UserCard> getData() {
        return data;
    }
}
