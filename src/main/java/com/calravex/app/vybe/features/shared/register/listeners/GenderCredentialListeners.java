package com.calravex.app.vybe.features.shared.register.listeners;

/**
 * Told by the gender step when the user continues with a gender; RegisterActivity implements it.
 */
public interface GenderCredentialListeners {

    /**
     * gender is a plain string; no type restricts its values.
     */
    void onContinueGenderCredentials(String gender);
}
