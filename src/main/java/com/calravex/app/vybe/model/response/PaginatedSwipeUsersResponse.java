/*
 * Reads a page of User from the JSON key users into a field named data, so getData returns what
 * arrives under users, or null when that key is absent.
 */
package com.calravex.app.vybe.model.response;

import com.calravex.app.vybe.model.app.PagedData;
import com.calravex.app.vybe.model.app.User;
import com.calravex.app.vybe.shared.base.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaginatedSwipeUsersResponse extends BaseResponse {

    @Expose
    @SerializedName("users")
    private PagedData<User> data;

    public PagedData<User> getData() {
        return data;
    }
}
