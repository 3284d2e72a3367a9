package com.calravex.app.vybe.features.shared.register.listeners;

/**
 * Told by the birthday step with the date of birth and the age worked out from it; RegisterActivity
 * implements it.
 */
public interface BirthdayCredentialsListeners {

    /**
     * dob and age both arrive as strings, not parsed values.
     */
    void onContinueBirthdayCredentials(String dob, String age);
}
