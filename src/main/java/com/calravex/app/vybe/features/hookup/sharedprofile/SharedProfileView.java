/*
 * Declares what the shared-profile presenter can ask of its screen: progress, error text, profile
 * content, block and crush dialogs, and closing.
 */
package com.calravex.app.vybe.features.hookup.sharedprofile;

import com.calravex.app.vybe.model.app.User;

interface SharedProfileView {

    void showProgress(boolean showProgress);

    void showErrorMessage(String errorMessage);

    void showProfileContent(User user);

    void blockUserDialog();

    void showBlockedUserDialog(User user);

    void crushRequestSuccessDialog();

    void dismissActivity();
}
