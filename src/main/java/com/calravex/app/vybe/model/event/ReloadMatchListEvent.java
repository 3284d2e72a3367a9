/*
 * Holds one int reload value, set once in the constructor and never reassigned.
 */
package com.calravex.app.vybe.model.event;

public class ReloadMatchListEvent {

    public final int reload;

    public ReloadMatchListEvent(int reload) {
        this.reload = reload;
    }
}
