// Stand-in for play-services-location's LocationRequest. The served play-services-location 17
// needs Google Play services on the device, so under Robolectric its settings check never answers
// and a logged-in user never gets past the launcher; this stand-in package answers from
// android.location.LocationManager instead.
package com.google.android.gms.location;

public final class LocationRequest {

    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    private int priority = PRIORITY_BALANCED_POWER_ACCURACY;

    private LocationRequest() {
    }

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }
}
