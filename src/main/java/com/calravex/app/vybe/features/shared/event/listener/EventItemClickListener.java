/*
 * Receives the adapter position of a tapped event row.
 */
package com.calravex.app.vybe.features.shared.event.listener;

public interface EventItemClickListener {
    void onEventItemClicked(int position);
}
