/*
 * Combines a page of MatchedUser, read from the users key, with two counts taken from liked_me and
 * pending_request. The counts are plain ints, so an absent key reads as 0 and cannot be told apart
 * from a real zero. An absent users key leaves getUsers returning null.
 */
package com.calravex.app.vybe.model.response;

import com.calravex.app.vybe.model.app.MatchedUser;
import com.calravex.app.vybe.model.app.PagedData;
import com.calravex.app.vybe.shared.base.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MatchedUsersResponse extends BaseResponse {

    @Expose
    @SerializedName("users")
    private PagedData<MatchedUser> users;

    @Expose
    @SerializedName("liked_me")
    private int likedMe;

    @Expose
    @SerializedName("pending_request")
    private int pendingRequest;

    public PagedData<MatchedUser> getUsers() {
        return users;
    }

    public int getLikedMe() {
        return likedMe;
    }

    public int getPendingRequest() {
        return pendingRequest;
    }
}
