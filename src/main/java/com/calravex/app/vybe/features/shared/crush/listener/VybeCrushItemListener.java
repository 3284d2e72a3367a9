/*
 * Callbacks a list item uses to report profile, accept and reject taps by position.
 */
package com.calravex.app.vybe.features.shared.crush.listener;

public interface VybeCrushItemListener {
    void viewUserProfile(int position);
    void acceptRequestAction(int position);
    void rejectRequestAction(int position);
}
