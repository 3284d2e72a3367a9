/*
 * Holds one int postedBy value, set once in the constructor and never reassigned.
 */
package com.calravex.app.vybe.model.event;

public class ViewUserProfileEvent {

    public final int postedBy;

    public ViewUserProfileEvent(int postedBy) {
        this.postedBy = postedBy;
    }
}
