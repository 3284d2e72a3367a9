package com.calravex.app.vybe.model.app.chat;

import com.google.firebase.Timestamp;

import java.util.HashMap;

/**
 * A document of the Firestore "Messages" collection, mapped with toObject; the getter and setter
 * names are the field names the queries use.
 */
public class Message {

    private String id;
    private String sender;
    private String message;
    private String imageUrl;
    /** text, image, audio or question; "loader" only for the client's loading row. */
    private String contentType;
    /** "unread" or "read". */
    private String status;
    /** Server time; null while a local write is still pending. */
    private Timestamp milliseconds;
    /**
     * Nested maps become Voice and Reply; a document without the key leaves them null.
     */
    private Voice voice;
    private Reply replyTo;
    /** One entry per participant uid, its answer or null while unanswered. */
    private HashMap<String, String> chatQuestion;

    /** Needed by Firestore to map a document to this class. */
    public Message() {
    }

    /**
     * The document id is the message's id: the adapter finds rows and replies by getId, so it must
     * never be null, whatever fields the stored document holds.
     */
    public void setDocumentId(String documentId) {
        // Call after toObject: a stored "id" field is written through setId during mapping and
        // would otherwise stay.
        this.id = documentId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Check for null before calling toDate(); a message that was just sent has no time until the
     * server sets it.
     */
    public Timestamp getMilliseconds() {
        return milliseconds;
    }

    public void setMilliseconds(Timestamp milliseconds) {
        this.milliseconds = milliseconds;
    }

    public Voice getVoice() {
        return voice;
    }

    public void setVoice(Voice voice) {
        this.voice = voice;
    }

    public Reply getReplyTo() {
        return replyTo;
    }

    public void setReplyTo(Reply replyTo) {
        this.replyTo = replyTo;
    }

    /**
     * Keyed by participant uid, so each side looks up its own answer.
     */
    public HashMap<String, String> getChatQuestion() {
        return chatQuestion;
    }

    public void setChatQuestion(HashMap<String, String> chatQuestion) {
        this.chatQuestion = chatQuestion;
    }
}
