package com.calravex.app.vybe.features.shared.register.listeners;

/**
 * Told by the picture step with the accepted picture's local path and the referral code typed in;
 * RegisterActivity implements it.
 */
public interface ProfileImageCredentialsListeners {

    /**
     * Both values come in one call, once the picture is accepted.
     */
    void onDoneProfileImageCredentials(String profilePic, String referralCode);
}
