/*
 * Adds a list of BillingItem, read from the JSON key data, and getData returns that same list
 * object, or null when the key is absent.
 */
package com.calravex.app.vybe.model.response;

import com.calravex.app.vybe.model.app.BillingItem;
import com.calravex.app.vybe.shared.base.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BillingAmountResponse extends BaseResponse {

    @SerializedName("data")
    @Expose
    private List<BillingItem> data;

    public List<BillingItem> getData() {
        return data;
    }
}
