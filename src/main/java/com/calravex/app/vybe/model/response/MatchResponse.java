package com.calravex.app.vybe.model.response;

import com.calravex.app.vybe.model.app.User;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A new match: its id, the Firestore conversation id opened for it and the matched user.
 */
public class MatchResponse {

    /**
     * This is a primitive field, so a missing "id" reads as 0 rather than null.
     */
    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("conversation_id")
    @Expose
    private String conversationId;

    @SerializedName("user")
    @Expose
    private User user;

    public int getId() {
        return id;
    }

    public String getConversationId() {
        return conversationId;
    }

    public User getUser() {
        return user;
    }

    /**
     * The only setter. The user can be replaced after parsing, while id and conversationId stay as
     * they were read.
     */
    public void setUser(User user) {
        this.user = user;
    }
}
