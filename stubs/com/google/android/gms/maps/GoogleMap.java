// Stand-in for play-services-maps' GoogleMap. The served one renders through Google Play services,
// which Robolectric does not have, so it is never handed out; this one keeps the camera, the
// markers and the listeners of the plain map that MapSurface shows and turns taps into.
package com.google.android.gms.maps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    private static final float MIN_ZOOM = 2, MAX_ZOOM = 21;

    private final MapSurface surface;
    private final UiSettings uiSettings = new UiSettings();
    final List<Marker> markers = new ArrayList<>();
    LatLng target = new LatLng(0, 0);
    float zoom = MIN_ZOOM;
    Marker infoWindowMarker;
    OnMapClickListener mapClickListener;
    OnMarkerClickListener markerClickListener;
    OnInfoWindowClickListener infoWindowClickListener;

    GoogleMap(MapSurface surface) {
        this.surface = surface;
    }

    /** Shows the my-location button; like the real map, this needs a location permission. */
    public void setMyLocationEnabled(boolean enabled) {
        Context context = surface.getContext();
        if (enabled && context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("my-location layer needs ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
        }
        surface.myLocationButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void clear() {
        markers.clear();
        infoWindowMarker = null;
        surface.invalidate();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, this::showInfoWindow);
        markers.add(marker);
        surface.invalidate();
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        // The target's latitude is not limited here, while the real map keeps it within its
        // Mercator range of about 85 degrees north or south.
        if (update.target != null) target = update.target;
        if (!Float.isNaN(update.zoom)) zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, update.zoom));
        surface.invalidate();
    }

    /** Moves at once: the stand-in map does not animate. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    private void showInfoWindow(Marker marker) {
        // A removed marker has nothing to show; a new info window replaces the open one.
        if (!markers.contains(marker)) return;
        infoWindowMarker = marker;
        surface.invalidate();
    }

    /** The my-location button: centres on the last fix, GPS first, as far as LocationManager has one. */
    void moveToMyLocation() {
        LocationManager manager = (LocationManager) surface.getContext().getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) return;
        try {
            Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location != null) {
                moveCamera(CameraUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
            }
        } catch (SecurityException ignored) {
            // Without permission the button shows nothing, as the real one does.
        }
    }
}
