package com.calravex.app.vybe.features.shared.settings;

/**
 * Shared by SettingsActivity and FilterActivity; the presenter calls these on the main thread and
 * only while it still holds the view.
 */
public interface SettingsView {

    void showProgress(boolean visibility);

    /**
     * The settings are in PreferenceManager by now; the view redraws from there.
     */
    void updateUserSettingsUI();

    /**
     * Failures of the settings fetch land here; the other requests report through
     * showSettingsRequestFailed.
     */
    void showFetchSettingsError(String reason);

    /**
     * The server took the body; storing it locally is left to the view, which may first complete
     * fields it did not send (FilterActivity fills in the unchanged location).
     */
    void showUpdateSettingsSuccess();

    /**
     * The session is already cleared when this is called.
     */
    void logoutUser();

    void showSettingsRequestFailed(String reason);

    void showRestorePurchaseDialog();

    /**
     * Called after a successful update, just before showUpdateSettingsSuccess.
     */
    void logAppFlyerEvent();
}
