/*
 * Unwraps two JSON levels: the data object maps to the nested FeedData, whose feeds key holds the
 * PagedFeedData. Callers reach the page through getData().getFeeds(), and either step returns null
 * if its key is missing, so the first step needs a null check before the second call.
 */
package com.calravex.app.vybe.model.response;

import com.calravex.app.vybe.model.app.PagedFeedData;
import com.calravex.app.vybe.shared.base.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeedsResponse extends BaseResponse {

    @Expose
    @SerializedName("data")
    private FeedData data;

    public FeedData getData() {
        return data;
    }

    public static class FeedData {

        @Expose
        @SerializedName("feeds")
        private PagedFeedData feeds;

        public PagedFeedData getFeeds() {
            return feeds;
        }
    }
}
