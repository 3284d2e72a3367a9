/*
 * Declares one no-argument callback, onLoadMore, that implementers supply.
 */
package com.calravex.app.vybe.features.shared.userlikes.listener;

public interface OnLoadMoreListener {
    void onLoadMore();
}
