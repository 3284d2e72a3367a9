package com.calravex.app.vybe.model.app;

/**
 * The other party of a conversation, built from the Firestore "Users" document (id, username,
 * imageUrl) and cached by the conversation lists.
 */
public class ChatUser {

    private final String id;
    private final String name;
    private final String avatar;

    /**
     * The arguments take the document's id, username and imageUrl, in that order; only name and
     * avatar are read back.
     */
    public ChatUser(String id, String name, String avatar) {
        this.id = id;
        this.name = name;
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }
}
