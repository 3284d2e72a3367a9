/*
 * Declares the two callbacks a swipe card sends, each with its adapter position.
 */
package com.calravex.app.vybe.features.hookup.main.listeners;

public interface SwipeCardListeners {
    void onInfoIconClicked(int adapterPosition);

    void onPlayAudioBioClicked(int adapterPosition);
}
