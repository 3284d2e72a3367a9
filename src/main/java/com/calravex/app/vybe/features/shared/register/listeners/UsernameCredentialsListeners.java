package com.calravex.app.vybe.features.shared.register.listeners;

/**
 * Told by the username step when the user has chosen a username; RegisterActivity implements it.
 */
public interface UsernameCredentialsListeners {

    /**
     * Called once the username is chosen, not on each edit.
     */
    void onDoneUsernameCredentials(String username);
}
