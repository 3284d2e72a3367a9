/*
 * Declares a single no-argument callback for the vybe action button.
 */
package com.calravex.app.vybe.features.hookup.main.listeners;

public interface SwipeFragmentListener {
    void onVybeActionButtonClicked();
}
