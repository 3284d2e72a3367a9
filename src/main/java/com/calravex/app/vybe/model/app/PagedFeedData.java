package com.calravex.app.vybe.model.app;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of feeds, in the same shape as PagedData; next_page_url is null on the last page.
 */
public class PagedFeedData {

    /**
     * The item type is fixed to Feed here, so Gson needs no type argument to read the items.
     */
    @SerializedName("data")
    @Expose
    private List<Feed> data;

    @SerializedName("next_page_url")
    @Expose
    private String nextPageUrl;

    public List<Feed> getData() {
        return data;
    }

    public String getNextPageUrl() {
        return nextPageUrl;
    }
}
