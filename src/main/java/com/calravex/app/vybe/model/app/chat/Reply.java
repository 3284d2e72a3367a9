package com.calravex.app.vybe.model.app.chat;

/**
 * The quoted message stored in a message's "replyTo" map: username, message and messageId.
 */
public class Reply {

    private String username;
    private String message;
    /**
     * The quoted message's id, looked up against Message.getId, which is why a message's id must
     * never be null.
     */
    private String messageId;

    /** Needed by Firestore to map the "replyTo" map back to this class. */
    public Reply() {
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }
}
