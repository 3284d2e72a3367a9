package com.calravex.app.vybe.model.app;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A crush request as the server lists it: who sent it, the text sent with it and its type.
 */
public class Crush {

    /**
     * Missing keys leave id at 0 and the strings null; nothing here checks them before the getters
     * return them.
     */
    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("username")
    @Expose
    private String username;

    @SerializedName("text")
    @Expose
    private String text;

    @SerializedName("profile_pic")
    @Expose
    private String profilePic;

    @SerializedName("type")
    @Expose
    private String type;

    public int getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getText() {
        return text;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public String getType() {
        return type;
    }
}
