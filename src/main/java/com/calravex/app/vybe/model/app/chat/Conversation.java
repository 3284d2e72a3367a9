package com.calravex.app.vybe.model.app.chat;

import java.util.List;

/**
 * A document of the Firestore "Conversations" collection, mapped with toObject; the getter and
 * setter names are the field names the queries use.
 */
public class Conversation {

    /**
     * id is a stored field, unlike documentId, which the code sets after reading.
     */
    private String id;
    /** Set from the snapshot, not stored: the id the long-press delete acts on. */
    private String documentId;
    /** The two participants' Firebase uids. */
    private List<String> users;
    private String lastMessage;
    /** Firebase uid of the last sender. */
    private String lastUser;
    /** "unread" or "read". */
    private String lastMessageStatus;
    /** Epoch milliseconds as text, the form CommonUtils.parseAndFormatMessageDate reads. */
    private String lastUpdated;

    /** Needed by Firestore to map a document to this class. */
    public Conversation() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDocumentId() {
        return documentId;
    }

    /**
     * Call after toObject, once the snapshot id is known.
     */
    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public List<String> getUsers() {
        return users;
    }

    public void setUsers(List<String> users) {
        this.users = users;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public String getLastUser() {
        return lastUser;
    }

    public void setLastUser(String lastUser) {
        this.lastUser = lastUser;
    }

    public String getLastMessageStatus() {
        return lastMessageStatus;
    }

    public void setLastMessageStatus(String lastMessageStatus) {
        this.lastMessageStatus = lastMessageStatus;
    }

    /**
     * Held as text, so any ordering on this field compares characters: "900" sorts after "1000".
     */
    public String getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(String lastUpdated) {
        this.lastUpdated = lastUpdated;
    }
}
