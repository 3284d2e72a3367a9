package com.calravex.app.vybe.features.shared.cardpayment.listener;

/**
 * Told by a saved-card row when its delete button is tapped; receives the adapter position.
 */
public interface UserCardsListener {

    /**
     * Position refers to the adapter's list as it stood when tapped.
     */
    void onDeleteCardClicked(int position);
}
