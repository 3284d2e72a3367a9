// Part of the play-services-maps stand-in (the served map renders through Google Play services,
// which Robolectric does not have): the view SupportMapFragment shows in place of a rendered map.
// A solid background; a tap becomes a LatLng by a linear projection around the camera target at
// the camera zoom (256 dp span the whole world at zoom 0, and each zoom step doubles the scale).
// Markers are small circles; an open info window is a white box with its title and snippet.
package com.google.android.gms.maps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewConstructor")
final class MapSurface extends RelativeLayout {

    private static final int LAND = 0xFFDCE8CF, MARKER = 0xFFD32F2F, WINDOW = 0xFFFFFFFF,
            TEXT = 0xFF212121, BUTTON = 0xFF1976D2, COMPASS = 0xFF757575;

    final GoogleMap map = new GoogleMap(this);
    final View myLocationButton;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dp;

    MapSurface(Context context) {
        super(context);
        dp = getResources().getDisplayMetrics().density;
        paint.setTextSize(14 * dp);
        setBackgroundColor(LAND);
        setWillNotDraw(false);
        // The compass (id 1) and the my-location button (id 2) share one parent, as on the real
        // map, whose layout MapsLocationActivity.positionLocationButton looks up by these ids.
        View compass = addControl(1, COMPASS, ALIGN_PARENT_LEFT);
        // The map never rotates, so the compass never shows.
        compass.setVisibility(GONE);
        myLocationButton = addControl(2, BUTTON, ALIGN_PARENT_RIGHT);
        myLocationButton.setVisibility(GONE);
        myLocationButton.setOnClickListener(v -> map.moveToMyLocation());
    }

    private View addControl(int id, int colour, int side) {
        View control = new View(getContext());
        control.setId(id);
        control.setBackgroundColor(colour);
        int size = Math.round(40 * dp), margin = Math.round(12 * dp);
        LayoutParams params = new LayoutParams(size, size);
        params.addRule(ALIGN_PARENT_TOP);
        params.addRule(side);
        params.setMargins(margin, margin, margin, margin);
        addView(control, params);
        return control;
    }

    private double degreesPerPixel() {
        return 360.0 / (256 * dp * Math.pow(2, map.zoom));
    }

    /**
     * Latitude is linear in screen y here, unlike the real map's Web Mercator projection, so away
     * from the equator a tap gives a different latitude than Google Maps would.
     */
    LatLng fromScreen(float x, float y) {
        double degrees = degreesPerPixel();
        return new LatLng(map.target.latitude - (y - getHeight() / 2f) * degrees,
                map.target.longitude + (x - getWidth() / 2f) * degrees);
    }

    PointF toScreen(LatLng point) {
        double degrees = degreesPerPixel();
        // The shorter way round the world.
        double dLng = ((point.longitude - map.target.longitude) % 360 + 540) % 360 - 180;
        return new PointF((float) (getWidth() / 2f + dLng / degrees),
                (float) (getHeight() / 2f - (point.latitude - map.target.latitude) / degrees));
    }

    private static List<String> infoLines(Marker marker) {
        List<String> lines = new ArrayList<>();
        if (!TextUtils.isEmpty(marker.getTitle())) lines.add(marker.getTitle());
        if (!TextUtils.isEmpty(marker.getSnippet())) lines.add(marker.getSnippet());
        return lines;
    }

    /** The info window's box above its marker, or null when it has no text (none is shown). */
    private RectF infoWindow(Marker marker) {
        List<String> lines = infoLines(marker);
        if (lines.isEmpty()) return null;
        float width = 0;
        for (String line : lines) width = Math.max(width, paint.measureText(line));
        PointF p = toScreen(marker.getPosition());
        float bottom = p.y - 14 * dp, height = lines.size() * 20 * dp + 8 * dp;
        return new RectF(p.x - width / 2 - 8 * dp, bottom - height, p.x + width / 2 + 8 * dp, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(MARKER);
        for (Marker marker : map.markers) {
            PointF p = toScreen(marker.getPosition());
            canvas.drawCircle(p.x, p.y, 8 * dp, paint);
        }
        Marker open = map.infoWindowMarker;
        RectF box = open == null ? null : infoWindow(open);
        if (box == null) return;
        paint.setColor(WINDOW);
        canvas.drawRect(box, paint);
        paint.setColor(TEXT);
        float y = box.top + 19 * dp;
        for (String line : infoLines(open)) {
            canvas.drawText(line, box.left + 8 * dp, y, paint);
            y += 20 * dp;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only lifting a finger counts, as a tap where it lifts; a drag or pinch neither pans nor
        // zooms, unlike the real map's gestures.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) tap(event.getX(), event.getY());
        return true;
    }

    /** An open info window first, then the topmost marker within reach, else the map itself. */
    void tap(float x, float y) {
        Marker open = map.infoWindowMarker;
        RectF box = open == null ? null : infoWindow(open);
        if (box != null && box.contains(x, y)) {
            if (map.infoWindowClickListener != null) map.infoWindowClickListener.onInfoWindowClick(open);
            return;
        }
        for (int i = map.markers.size() - 1; i >= 0; i--) {
            Marker marker = map.markers.get(i);
            PointF p = toScreen(marker.getPosition());
            if (Math.hypot(x - p.x, y - p.y) > 24 * dp) continue;
            // A listener returning false (or none) leaves the default: centre the marker and open
            // its info window.
            if (map.markerClickListener == null || !map.markerClickListener.onMarkerClick(marker)) {
                map.moveCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
                marker.showInfoWindow();
            }
            return;
        }
        // A tap on the map closes the open info window.
        map.infoWindowMarker = null;
        invalidate();
        if (map.mapClickListener != null) map.mapClickListener.onMapClick(fromScreen(x, y));
    }
}
