/*
 * Wraps a PagedData of Comment, read from the JSON key data, on top of the BaseResponse fields,
 * and getData returns null when that key is absent.
 */
package com.calravex.app.vybe.model.response;

import com.calravex.app.vybe.model.app.Comment;
import com.calravex.app.vybe.model.app.PagedData;
import com.calravex.app.vybe.shared.base.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommentsResponse extends BaseResponse {

    @Expose
    @SerializedName("data")
    private PagedData<Comment>  data;

    public PagedData<Comment> getData() {
        return data;
    }
}
