// Stand-in for play-services-maps' OnMapReadyCallback (the served library needs Google Play
// services on the device, so its map never becomes ready under Robolectric).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
