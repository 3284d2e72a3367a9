/*
 * Holds one int theme code, set once in the constructor and never reassigned.
 */
package com.calravex.app.vybe.model.event;

public class ThemeActionEvent {

    public final int themeType;

    public ThemeActionEvent(int themeType) {
        this.themeType = themeType;
    }
}
