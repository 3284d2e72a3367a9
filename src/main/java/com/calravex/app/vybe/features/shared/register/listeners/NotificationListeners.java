package com.calravex.app.vybe.features.shared.register.listeners;

/**
 * Told by the last registration step when the user allows or skips notifications;
 * RegisterActivity then registers the user.
 */
public interface NotificationListeners {

    /**
     * There is no argument because allowing and skipping end in this one call.
     */
    void onNotificationConfirmed();
}
