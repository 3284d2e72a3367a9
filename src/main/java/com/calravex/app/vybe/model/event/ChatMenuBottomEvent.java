/*
 * Holds one int action code, set once in the constructor and never reassigned.
 */
package com.calravex.app.vybe.model.event;

public class ChatMenuBottomEvent {

    public final int actionType;

    public ChatMenuBottomEvent(int actionType) {
        this.actionType = actionType;
    }
}
