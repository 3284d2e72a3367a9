/*
 * Wraps one area string, set once in the constructor and stored unchanged, null included.
 */
package com.calravex.app.vybe.model.event;

public class ConvertLocationEvent {

    public final String area;

    public ConvertLocationEvent(String area) {
        this.area = area;
    }
}
