// Stand-in for play-services-maps' Marker (the served library needs Google Play services on the
// device to render a map): a point on the stand-in map, drawn as a small circle.
package com.google.android.gms.maps.model;

import androidx.core.util.Consumer;

public final class Marker {

    private final LatLng position;
    private final String title;
    private final String snippet;
    private final Consumer<Marker> infoWindowShower;

    /**
     * Made by GoogleMap.addMarker, which passes how to show this marker's info window, since the
     * map shows one at a time.
     */
    public Marker(MarkerOptions options, Consumer<Marker> infoWindowShower) {
        if (options.position == null) throw new IllegalArgumentException("MarkerOptions needs a position");
        this.position = options.position;
        this.title = options.title;
        this.snippet = options.snippet;
        this.infoWindowShower = infoWindowShower;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void showInfoWindow() {
        infoWindowShower.accept(this);
    }
}
