/*
 * Adds one UserSettings, read from the JSON key settings, to the BaseResponse fields, and
 * getSettings returns null when that key is absent.
 */
package com.calravex.app.vybe.model.response;

import com.calravex.app.vybe.model.app.UserSettings;
import com.calravex.app.vybe.shared.base.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SettingsResponse extends BaseResponse {

    @SerializedName("settings")
    @Expose
    private UserSettings settings;

    public UserSettings getSettings() {
        return settings;
    }
}
