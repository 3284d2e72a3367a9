/*
 * Carries three parts of one reply on top of the BaseResponse fields: the User under user, an int
 * under vibe_id, and a MatchResponse under match. A missing vibe_id reads as 0, and a missing user
 * or match leaves its getter returning null.
 */
package com.calravex.app.vybe.model.response;

import com.calravex.app.vybe.model.app.User;
import com.calravex.app.vybe.shared.base.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VibeResponse extends BaseResponse {

    @Expose
    @SerializedName("user")
    private User user;

    @Expose
    @SerializedName("vibe_id")
    private int vibeId;

    @Expose
    @SerializedName("match")
    private MatchResponse match;

    public User getUser() {
        return user;
    }

    public int getVibeId() {
        return vibeId;
    }

    public MatchResponse getMatch() {
        return match;
    }
}
