/*
 * Holds two int positions, parent and item, both fixed at construction, and neither is
 * range-checked here.
 */
package com.calravex.app.vybe.model.event;

public class CommentReplyActionEvent {

    public final int parentPosition;
    public final int itemPosition;

    public CommentReplyActionEvent(int parentPosition, int itemPosition) {
        this.parentPosition = parentPosition;
        this.itemPosition = itemPosition;
    }
}
