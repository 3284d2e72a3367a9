/*
 * Adds one MatchResponse, read from the JSON key match, to the BaseResponse fields, and getMatch
 * returns null when that key is absent.
 */
package com.calravex.app.vybe.model.response;

import com.calravex.app.vybe.shared.base.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LikeUserResponse extends BaseResponse {

    @SerializedName("match")
    @Expose
    private MatchResponse match;

    public MatchResponse getMatch() {
        return match;
    }
}
