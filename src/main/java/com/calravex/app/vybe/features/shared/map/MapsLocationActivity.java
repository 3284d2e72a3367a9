/*
 * Lets the user pick a location on a Google map and returns it to the caller as an activity
 * result. A point comes either from the Places autocomplete overlay or from a tap on the map. A
 * tap sends the coordinates through MapsLocationPresenter for reverse geocoding, and the presenter
 * calls back into showConfirmationDialog to title the marker and fill the search bar. Tapping the
 * marker or its info window opens a confirmation sheet. Confirming puts markerPosition's latitude
 * and longitude plus the address text into the result and closes the screen.
 */
package com.calravex.app.vybe.features.shared.map;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calravex.app.vybe.R;
import com.calravex.app.vybe.features.shared.map.dialog.LocationConfirmationDialog;
import com.calravex.app.vybe.model.response.LocationResponse;
import com.calravex.app.vybe.shared.base.BaseActivity;
import com.calravex.app.vybe.shared.ui.CustomProgressDialog;
import com.calravex.app.vybe.utils.app.LocationUtils;
import com.calravex.app.vybe.utils.keys.AppKeys;
import com.calravex.app.vybe.utils.manager.SessionManager;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.Arrays;
import java.util.List;

public class MapsLocationActivity extends BaseActivity implements OnMapReadyCallback, MapsLocationView,
        GoogleMap.OnMapClickListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener {

    /**
     * Request code that lets onActivityResult recognise the autocomplete overlay's result; results
     * with any other code are ignored there.
     */
    private static int AUTOCOMPLETE_REQUEST_CODE = 111;

    @BindView(R.id.searchQueryView)
    AppCompatTextView searchQueryView;

    private GoogleMap mMap;
    private SupportMapFragment mapFragment;
    /**
     * Last point chosen by tapping the map or the marker; it is read when confirming and when
     * titling the marker after reverse geocoding.
     */
    private LatLng markerPosition;
    private MapsLocationPresenter presenter;

    private CustomProgressDialog customProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps_location);
        initHelpers();
        initializeMapsFragment();
    }

    private void initHelpers () {
        presenter = new MapsLocationPresenter(this, new MapsLocationInteractor());
        customProgressDialog = new CustomProgressDialog(this);
    }

    private void initializeMapsFragment () {
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The fragment comes from the layout; if it is absent the map is never requested and
        // onMapReady never runs.
        if (mapFragment != null) {
            mapFragment.getMapAsync(this);
        }
    }

    /**
     * Replaces any existing marker with one at latLng, opens its info window and zooms to level
     * 15. A null position is ignored, so a place without coordinates leaves the map unchanged.
     */
    private void addMarkerToMaps(LatLng latLng, String address) {
        if (latLng == null) return;
        mMap.clear();
        mMap.addMarker(new MarkerOptions()
                .position(latLng)
                .title(address)
                .snippet(getString(R.string.location_marker_info))).showInfoWindow();
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
    }

    /**
     * Centres the map on the stored position, expected as "lat,long" text; for example "12.5,77.6"
     * gives LatLng(12.5, 77.6) at zoom 15. Empty text leaves the camera alone, and a malformed or
     * single-part value is swallowed by the catch.
     */
    private void initializeMapCamera() {
        String lastLatLong = SessionManager.getUserLastKnowLatLong();
        if(TextUtils.isEmpty(lastLatLong)) return;
        String [] latLongArray = lastLatLong.split(",");
        try {
            double latitude = Double.parseDouble(latLongArray[0]);
            double longitude = Double.parseDouble(latLongArray[1]);
            LatLng latLng = new LatLng(latitude, longitude);
            mMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
            mMap.animateCamera(CameraUpdateFactory.zoomTo(15.0f));
        } catch (Exception ignored) { }
    }

    // Moves the map's my-location button from the top to the bottom of the map view
    private void positionLocationButton() {
        View mapView = mapFragment.getView();
        if (mapView == null) return;
        View locationButton = ((View) mapView.findViewById(Integer.parseInt("1")).getParent())
                .findViewById(Integer.parseInt("2"));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) locationButton.getLayoutParams();
        // Clearing the top rule before adding the bottom one keeps the two alignment rules from
        // conflicting; the margins then keep the button 180 px from the right and 30 px from the
        // bottom.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        layoutParams.setMargins(0, 0, 180, 30);
    }

    private void updateSearchBar(String address) {
        searchQueryView.setText(address);
    }

    /**
     * The confirm callback captures the address shown in the sheet, while the coordinates are read
     * from markerPosition only when the user confirms.
     */
    private void showBottomSheet(String location) {
        LocationConfirmationDialog locationConfirmationDialog = LocationConfirmationDialog.getInstance(location);
        locationConfirmationDialog.setCallback(() -> confirmSpecificLocation(location));
        locationConfirmationDialog.show(getSupportFragmentManager(), "Location Confirmation Bottom Sheet");
    }

    /**
     * Returns RESULT_OK with coordinate and address extras, then leaves through onBackPressed so
     * the caller receives them.
     */
    private void confirmSpecificLocation(String location) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra(AppKeys.SPECIFIC_LATITUDE_OBJECT, markerPosition.latitude);
        returnIntent.putExtra(AppKeys.SPECIFIC_LONGITUDE_OBJECT, markerPosition.longitude);
        returnIntent.putExtra(AppKeys.SPECIFIC_LOCATION_AREA, location);
        setResult(RESULT_OK, returnIntent);
        onBackPressed();
    }

    @OnClick(R.id.back_button)
    void onBackButtonClicked () {
        onBackPressed();
    }

    @OnClick({R.id.search_button, R.id.searchQueryView})
    void onSearchButtonClicked () {
        // Only the name and coordinates are requested, because those are the only fields
        // onActivityResult reads from the place.
        List<Place.Field> placeFields = Arrays.asList(Place.Field.NAME, Place.Field.LAT_LNG);
        startActivityForResult(new Autocomplete.IntentBuilder(
                AutocompleteActivityMode.OVERLAY, placeFields).build(this), AUTOCOMPLETE_REQUEST_CODE);
    }

    @Override
    protected void onDestroy () {
        // The presenter is released first, so geocoding responses that arrive late are dropped
        // instead of reaching this activity.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != AUTOCOMPLETE_REQUEST_CODE) return;

        // A chosen place gets its marker and search text here; a cancelled search produces neither
        // a marker nor a message.
        if (resultCode == RESULT_OK) {
            Place place = Autocomplete.getPlaceFromIntent(data);
            addMarkerToMaps(place.getLatLng(), place.getName());
            updateSearchBar(place.getName());

        } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
            showErrorMessageToast(getString(R.string.fetch_place_error));
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setMyLocationEnabled(true);
        mMap.getUiSettings().setCompassEnabled(false);
        mMap.setOnMapClickListener(this);
        mMap.setOnMarkerClickListener(this);
        mMap.setOnInfoWindowClickListener(this);
        // Button placement and camera setup run here because both need the map and its view to
        // exist.
        positionLocationButton();
        initializeMapCamera();
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // The tap replaces the previous marker with an untitled one and clears the search text
        // until geocoding returns. The coordinates are sent as "lat,long", so 12.5 and 77.6 become
        // "12.5,77.6".
        markerPosition = latLng;
        addMarkerToMaps(latLng, "");
        updateSearchBar("");
        presenter.convertLocation(String.format("%s,%s", latLng.latitude, latLng.longitude));
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        markerPosition = marker.getPosition();
        showBottomSheet(marker.getTitle());
        // Returning false lets the map also apply its default marker behaviour of centring on the
        // marker and showing its info window.
        return false;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        markerPosition = marker.getPosition();
        showBottomSheet(marker.getTitle());
    }

    @Override
    public void showProgress(boolean show) {
        if (show) customProgressDialog.showDialog();
        else customProgressDialog.hideDialog();
    }

    @Override
    public void showConfirmationDialog(LocationResponse locationResponse) {
        String cleanAddress = LocationUtils.cleanUpLocation(this, locationResponse.getArea());
        // An address that reduces to the not-available text is skipped, leaving the untitled
        // marker and empty search bar from the tap.
        if (cleanAddress.equals(getString(R.string.location_not_available))) return;
        addMarkerToMaps(markerPosition, cleanAddress);
        updateSearchBar(cleanAddress);
    }

    @Override
    public void showRequestError(String errorMessage) {
        showErrorMessageToast(errorMessage);
    }
}
