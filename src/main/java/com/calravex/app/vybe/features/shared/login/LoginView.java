/*
 * Callbacks LoginPresenter uses to drive the login screen: progress, errors, navigation and
 * analytics events.
 */
package com.calravex.app.vybe.features.shared.login;

import android.os.Bundle;

import com.calravex.app.vybe.model.app.User;

public interface LoginView {
    void showProgress(boolean show);
    void showAuthenticationError(String error);
    void navigateToMainScreen();
    void navigateToRegisterScreen(int userId);
    void logAppFlyerEvent(User user);
    void logAnalytics(String event, Bundle bundle);
}
