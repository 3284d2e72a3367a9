// Stand-in for play-services-maps' UiSettings (the served library needs Google Play services on
// the device to render a map).
package com.google.android.gms.maps;

public final class UiSettings {

    UiSettings() {
    }

    /** The stand-in map never rotates, so there is no compass to show or hide. */
    public void setCompassEnabled(boolean enabled) {
    }
}
