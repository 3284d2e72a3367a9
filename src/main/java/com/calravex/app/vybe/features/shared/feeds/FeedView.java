/*
 * Receives feed pages and load errors, plus a progress signal on a first-batch load.
 */
package com.calravex.app.vybe.features.shared.feeds;

import com.calravex.app.vybe.model.app.Feed;

import java.util.List;

interface FeedView {
    void showFeedData(List<Feed> data, boolean firstBatch);

    void showErrorMessage(String msg, boolean firstBatch);

    void showProgress();
}
