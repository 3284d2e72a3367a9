// Stand-in for play-services-location's LocationSettingsResponse (the served library needs Google
// Play services on the device): the success value of SettingsClient.checkLocationSettings.
package com.google.android.gms.location;

public class LocationSettingsResponse {

    LocationSettingsResponse() {
    }
}
