package com.calravex.app.vybe.model.app;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of a server list; next_page_url is null on the last page, which is how callers stop
 * paging.
 */
public class PagedData<T> {

    /**
     * Gson fills T only when the caller's type names it, such as PagedData<Event>; otherwise the
     * items come back as maps.
     */
    @SerializedName("data")
    @Expose
    private List<T> data;

    @SerializedName("next_page_url")
    @Expose
    private String nextPageUrl;

    public List<T> getData() {
        return data;
    }

    public String getNextPageUrl() {
        return nextPageUrl;
    }
}
