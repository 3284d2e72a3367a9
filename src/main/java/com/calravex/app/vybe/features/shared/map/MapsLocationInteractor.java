/*
 * Runs the reverse-geocoding request for a "lat,long" string on the io scheduler and reports the
 * outcome to a listener on the main thread. The returned Disposable lets the caller stop delivery.
 */
package com.calravex.app.vybe.features.shared.map;

import android.util.Log;

import com.calravex.app.vybe.injector.Injector;
import com.calravex.app.vybe.model.response.LocationResponse;
import com.calravex.app.vybe.utils.keys.AppKeys;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.HttpException;

class MapsLocationInteractor {

    Disposable convertLocation(String latLong, OnRequestFinishedListener listener) {
        return Injector.provideRemoteAppRepository().getAddressFromLocation(latLong)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(locationResponse -> {
                    // A response whose status is false becomes a failure carrying the server's
                    // message rather than a success.
                    if (locationResponse.getStatus())
                        listener.onLocationRequestSuccess(locationResponse.getLocation());
                    else
                        listener.onRequestFailed(locationResponse.getMsg());
                }, throwable -> {
                    // An HTTP error gets a server-communication message; any other error, such as
                    // a network or parsing failure, gets a generic one, and both kinds are logged.
                    if (throwable instanceof HttpException)
                        listener.onRequestFailed("Error communicating with the server.");
                    else
                        listener.onRequestFailed("Something went wrong! Please try again.");

                    Log.e(AppKeys.TAG, "convertUserLocation: "+ throwable.getMessage(), throwable);
                });
    }

    interface OnRequestFinishedListener {
        void onLocationRequestSuccess(LocationResponse locationResponse);
        void onRequestFailed(String errorMessage);
    }
}
