/*
 * Has the same shape as DeleteComment: an int id plus parent and item positions, all fixed at
 * construction and stored without validation.
 */
package com.calravex.app.vybe.model.event;

public class ReportComment {


    public final int id;
    public final int parentPosition;
    public final int itemPosition;

    public ReportComment(int id, int parentPosition, int itemPosition) {
        this.id = id;
        this.parentPosition = parentPosition;
        this.itemPosition = itemPosition;
    }
}
