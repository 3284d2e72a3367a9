// Stand-in for play-services-location's SettingsClient. The served one asks Google Play services,
// which Robolectric does not have, so its task never completes; this one reads the providers from
// android.location.LocationManager, which Robolectric serves.
package com.google.android.gms.location;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SettingsClient {

    private final Activity activity;

    SettingsClient(Activity activity) {
        this.activity = activity;
    }

    /**
     * Succeeds when location is on, i.e. the GPS or the network provider is enabled: that meets
     * the balanced-power priority, the only one this app asks for. Otherwise fails with a
     * resolvable error whose resolution opens the system location settings, as the real check does
     * when location is off.
     */
    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        boolean on = manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
        // A request with no location requests asks for nothing, so it is met as well.
        if (on || request.requests.isEmpty()) return Tasks.forResult(new LocationSettingsResponse());

        PendingIntent settings = PendingIntent.getActivity(activity, 0,
                new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
        Status status = new Status(CommonStatusCodes.RESOLUTION_REQUIRED, "Location settings are not satisfied", settings);
        return Tasks.forException(new ResolvableApiException(status));
    }
}
