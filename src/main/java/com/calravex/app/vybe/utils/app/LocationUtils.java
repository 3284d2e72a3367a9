/*
 * Location helpers: one reports whether any location provider is on, and the other reduces a
 * comma-separated place string to something displayable or a "not available" text.
 */
package com.calravex.app.vybe.utils.app;

import android.content.Context;
import android.location.LocationManager;
import android.text.TextUtils;

import com.calravex.app.vybe.R;

import java.util.Objects;

public class LocationUtils {

    /**
     * True if either the GPS or the network provider is enabled; a null service or any exception
     * counts as disabled.
     */
    public static boolean isGPSEnabled(Context context) {
        LocationManager service = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnabled = false, networkEnabled = false;
        try {
            gpsEnabled = Objects.requireNonNull(service).isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ignored) {
        }
        try {
            networkEnabled = Objects.requireNonNull(service).isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ignored) {
        }

        return gpsEnabled || networkEnabled;
    }

    public static String cleanUpLocation(Context context, String messyLocation) {
        String cleanLocation = context.getString(R.string.location_not_available);

        if (TextUtils.isEmpty(messyLocation)) {
            return cleanLocation;
        }

        messyLocation = messyLocation.trim();
        // split drops trailing empty parts, so "A," has one part and ",," has none; three or more
        // parts fall through to the placeholder.
        String[] splitLocations = messyLocation.split(",");
        if (splitLocations.length == 0) {
            return cleanLocation;
        } else if (splitLocations.length == 1) {
            String loc = splitLocations[0].trim();
            if (TextUtils.isEmpty(loc) || loc.equals(" "))
                return cleanLocation;
            else
                return loc;
        } else if (splitLocations.length == 2) {
            String loc_1 = splitLocations[0].trim();
            String loc_2 = splitLocations[1].trim();
            // With two parts, a blank side is dropped: ", B" gives "B", while "A, B" keeps the
            // whole trimmed string.
            if (TextUtils.isEmpty(loc_1) && TextUtils.isEmpty(loc_2))
                return cleanLocation;
            else if (TextUtils.isEmpty(loc_1) || loc_1.equals(" "))
                return loc_2;
            else if (TextUtils.isEmpty(loc_2) || loc_2.equals(" "))
                return loc_1;
            else
                return messyLocation;
        }
        return cleanLocation;
    }
}
