// Stand-in for the Google Places search screen's display mode (see api.Places).
package com.google.android.libraries.places.widget.model;

/**
 * Only OVERLAY here; the real enum also has FULLSCREEN.
 */
public enum AutocompleteActivityMode {
    OVERLAY
}
