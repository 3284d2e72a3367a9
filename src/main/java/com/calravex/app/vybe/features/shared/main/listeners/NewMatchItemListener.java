/*
 * Callback contract for taps on new-match items, plus separate like and request entries.
 */
package com.calravex.app.vybe.features.shared.main.listeners;

import com.calravex.app.vybe.model.app.MatchedUser;

public interface NewMatchItemListener {

    void onNewMatchItemClicked (MatchedUser matchedUser);

    void onLikeItemClicked ();

    void onRequestItemClicked ();
}
