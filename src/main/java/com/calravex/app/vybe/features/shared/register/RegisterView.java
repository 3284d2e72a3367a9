/*
 * Callbacks the presenter uses to drive the registration screen's progress dialog, errors,
 * navigation and analytics.
 */
package com.calravex.app.vybe.features.shared.register;

import android.os.Bundle;

public interface RegisterView {

    void showProgress(boolean show);

    void showRegisterError(String message);

    void navigateToMainScreen();

    void logAppFlyerEvents(String gender);

    void logAnalytics(String eventName, Bundle data);
}
