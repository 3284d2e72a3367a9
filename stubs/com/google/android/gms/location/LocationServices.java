// Stand-in for play-services-location's LocationServices (the served library needs Google Play
// services on the device, which Robolectric does not have): hands out the LocationManager-backed
// clients of this stand-in package.
package com.google.android.gms.location;

import android.app.Activity;
import android.content.Context;

public final class LocationServices {

    private LocationServices() {
    }

    public static SettingsClient getSettingsClient(Activity activity) {
        return new SettingsClient(activity);
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
