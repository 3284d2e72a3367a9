/*
 * Mediates between the map screen and the interactor. It shows progress, starts a geocoding
 * request and tracks its subscription, then hides progress before handing the result or error back
 * to the view.
 */
package com.calravex.app.vybe.features.shared.map;

import com.calravex.app.vybe.model.response.LocationResponse;

import io.reactivex.disposables.CompositeDisposable;

public class MapsLocationPresenter implements MapsLocationInteractor.OnRequestFinishedListener {

    private MapsLocationView mapsLocationView;
    private MapsLocationInteractor mapsLocationInteractor;
    private CompositeDisposable disposable;

    MapsLocationPresenter(MapsLocationView mapsLocationView, MapsLocationInteractor mapsLocationInteractor) {
        this.mapsLocationView = mapsLocationView;
        this.mapsLocationInteractor = mapsLocationInteractor;
        disposable = new CompositeDisposable();
    }

    /**
     * Clearing the view makes late callbacks return early, and disposing the composite stops
     * pending requests.
     */
    void onDestroy () {
        mapsLocationView = null;
        if (disposable != null && !disposable.isDisposed()) disposable.dispose();
    }

    void convertLocation (String latLong) {
        mapsLocationView.showProgress(true);
        // Each request is added to the composite, so onDestroy cancels every outstanding one.
        disposable.add(mapsLocationInteractor.convertLocation(latLong, this));
    }

    @Override
    public void onLocationRequestSuccess(LocationResponse locationResponse) {
        if (mapsLocationView == null) return;
        // A missing location payload is treated as a failure, so progress is hidden and an error
        // is shown.
        if (locationResponse == null) {
            onRequestFailed("Something went wrong! Please try again.");
            return;
        }

        mapsLocationView.showProgress(false);
        mapsLocationView.showConfirmationDialog(locationResponse);
    }

    @Override
    public void onRequestFailed(String errorMessage) {
        if (mapsLocationView == null) return;
        mapsLocationView.showProgress(false);
        mapsLocationView.showRequestError(errorMessage);
    }
}
