/*
 * Callback contract for taps and long presses on recent-message rows, with long presses identified
 * only by id.
 */
package com.calravex.app.vybe.features.shared.main.listeners;

public interface RecentMessageListener {

    void onRecentMessageClicked (String id, String name, String profileImage, String firebaseUid);

    void onRecentMessageLongClicked (String id);
}
