package com.calravex.app.vybe.features.shared.chat;

import com.calravex.app.vybe.model.app.User;

/**
 * Callbacks the conversation presenter drives. Failures of every request go to
 * showChatRequestFailed, and the screen decides whether to show them.
 */
public interface ChatView {
    /**
     * Called with false before every result, whether success or failure.
     */
    void showProgress(boolean toBeVisible);

    void userFetchedSuccess(User user);

    void showChatRequestFailed(String errorMessage);

    void onUnMatchUserSuccess();
}
