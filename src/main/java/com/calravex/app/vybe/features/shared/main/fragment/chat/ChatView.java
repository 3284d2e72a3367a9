/*
 * Screen contract driven by the chat presenter: a loading state, an error message, and a page of
 * matched users with liked-me and pending-request counts.
 */
package com.calravex.app.vybe.features.shared.main.fragment.chat;

import com.calravex.app.vybe.model.app.MatchedUser;

import java.util.List;

public interface ChatView {
    void showLoadingMatchedUsersProgress();

    void dismissLoadingMatchedUsersProgress();

    void showMatchUsersError(String error);

    void showMatchUsersContent(List<MatchedUser> users, int likedMe, int pendingRequest);
}
