/*
 * Holds one int type code, set once in the constructor and never reassigned.
 */
package com.calravex.app.vybe.model.event;

public class SwitchFragmentEvent {

    public final int type;

    public SwitchFragmentEvent(int type) {
        this.type = type;
    }
}
