/*
 * Holds an int id plus parent and item positions, all fixed at construction and stored without
 * validation, so negative values pass through.
 */
package com.calravex.app.vybe.model.event;

public class DeleteComment {

    public final int id;
    public final int parentPosition;
    public final int itemPosition;

    public DeleteComment(int id, int parentPosition, int itemPosition) {
        this.id = id;
        this.parentPosition = parentPosition;
        this.itemPosition = itemPosition;
    }
}
