/*
 * Callbacks the presenter uses to drive the likes screen; firstBatch separates first-page results
 * from load-more results.
 */
package com.calravex.app.vybe.features.shared.userlikes;

import com.calravex.app.vybe.model.app.User;

import java.util.List;

interface UserLikesView {

    void showErrorView(String errorMsg, boolean firstBatch);
    void showUserLikesEmptyState(boolean firstBatch);
    void showUserLikesData(List<User> data, boolean firstBatch);
    void showProgressBar();
}
