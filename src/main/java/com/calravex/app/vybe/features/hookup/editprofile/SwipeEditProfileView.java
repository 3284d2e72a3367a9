package com.calravex.app.vybe.features.hookup.editprofile;

/**
 * Callbacks the presenter uses to report progress, errors and success to the screen.
 */
public interface SwipeEditProfileView {
    void showProgress(boolean isLoading);

    void showRequestError(String message);

    void editProfileRequestSuccess(boolean isProfileUpdate);

    void logAppFlyerEvents(int userID);
}
