/*
 * Holds a reference string and an access string, which Gson reads from the JSON keys of the same
 * names; the class has no setters.
 */
package com.calravex.app.vybe.model.app;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccessCode {

    @SerializedName("reference")
    @Expose
    private String reference;

    @SerializedName("access")
    @Expose
    private String access;

    public String getReference() {
        return reference;
    }

    public String getAccess() {
        return access;
    }

}
