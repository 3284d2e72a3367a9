/*
 * Display operations the presenter calls on the map screen for progress, the geocoded address and
 * errors.
 */
package com.calravex.app.vybe.features.shared.map;

import com.calravex.app.vybe.model.response.LocationResponse;

interface MapsLocationView {
    void showProgress(boolean show);
    void showConfirmationDialog(LocationResponse locationResponse);
    void showRequestError(String errorMessage);
}
