/*
 * Carries one boolean flag, set once in the constructor and never reassigned.
 */
package com.calravex.app.vybe.model.event;

public class AccountBlockedEvent {

    public final boolean logOutUser;

    public AccountBlockedEvent(boolean logOutUser) {
        this.logOutUser = logOutUser;
    }
}
