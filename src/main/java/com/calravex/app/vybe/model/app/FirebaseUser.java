package com.calravex.app.vybe.model.app;

/**
 * The Firestore "Users/{uid}" document, written as a bean at login; the conversation lists read
 * its id, username and imageUrl fields, so the getter names must stay as they are.
 */
public class FirebaseUser {

    /**
     * Firestore maps each public getter to a document key of the same name, for example
     * getImageUrl to imageUrl.
     */
    private String id;
    private String username;
    private String imageUrl;
    private String status;

    /** Needed by Firestore to map a document back to this class. */
    public FirebaseUser() {
    }

    /**
     * The arguments are taken in the order id, username, imageUrl, status.
     */
    public FirebaseUser(String id, String username, String imageUrl, String status) {
        this.id = id;
        this.username = username;
        this.imageUrl = imageUrl;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
