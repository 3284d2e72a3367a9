/*
 * Holds a referral code and its count from the ref_code and ref_count keys; an absent ref_count
 * reads as 0.
 */
package com.calravex.app.vybe.model.app;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReferralCode {
    @SerializedName("ref_code")
    @Expose
    private String code;

    @SerializedName("ref_count")
    @Expose
    private int count;

    public String getCode() {
        return code;
    }

    public int getCount() {
        return count;
    }
}
