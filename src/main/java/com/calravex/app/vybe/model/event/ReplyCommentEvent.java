/*
 * Holds one int position, set once in the constructor and never reassigned.
 */
package com.calravex.app.vybe.model.event;

public class ReplyCommentEvent {

    public final int position;

    public ReplyCommentEvent(int position) {
        this.position = position;
    }
}
