/*
 * Wraps one gender string, set once in the constructor and stored unchanged.
 */
package com.calravex.app.vybe.model.event;

public class GenderActionEvent {

    public final String genderType;

    public GenderActionEvent(String genderType) {
        this.genderType = genderType;
    }
}
