/*
 * Receives row taps and like-button taps from UserLikesAdapter as adapter positions.
 */
package com.calravex.app.vybe.features.shared.userlikes.listener;

public interface UserLikesClickListener {
    void onUserItemClicked(int position);

    void onLikeIconClicked(int position);
}
