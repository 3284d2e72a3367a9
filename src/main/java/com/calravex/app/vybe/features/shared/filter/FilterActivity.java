/*
 * Lets the user edit discovery filters (location mode, distance, age range, genders shown,
 * verified only) and send them through a SettingsPresenter. On creation it asks the presenter for
 * the user's settings, and updateUserSettingsUI then copies the stored values from
 * PreferenceManager into the controls. Location changes go through a bottom sheet, then a premium
 * check for SPECIFIC and EVERYONE, and for SPECIFIC a map screen whose result is written into the
 * shared settingsRequestBody. Done reads the controls into that same body and asks the presenter
 * to update it. On success the body is saved locally, a sticky RefreshExploreEvent is posted and
 * the screen closes.
 */
package com.calravex.app.vybe.features.shared.filter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.appsflyer.AppsFlyerLib;
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.crystal.crystalrangeseekbar.widgets.CrystalSeekbar;
import com.calravex.app.vybe.R;
import com.calravex.app.vybe.features.shared.cardpayment.CardPaymentActivity;
import com.calravex.app.vybe.features.shared.map.MapsLocationActivity;
import com.calravex.app.vybe.features.shared.settings.SettingsInteractor;
import com.calravex.app.vybe.features.shared.settings.SettingsPresenter;
import com.calravex.app.vybe.features.shared.settings.SettingsView;
import com.calravex.app.vybe.features.shared.settings.dialog.ShowMeUsersBottomFragment;
import com.calravex.app.vybe.model.event.RefreshExploreEvent;
import com.calravex.app.vybe.model.request.SettingsRequestBody;
import com.calravex.app.vybe.shared.base.BaseActivity;
import com.calravex.app.vybe.shared.dialogs.GetPremiumDialog;
import com.calravex.app.vybe.shared.dialogs.ServerErrorDialog;
import com.calravex.app.vybe.shared.ui.CustomProgressDialog;
import com.calravex.app.vybe.utils.keys.AppKeys;
import com.calravex.app.vybe.utils.manager.PreferenceManager;
import com.calravex.app.vybe.utils.manager.SessionManager;

import org.greenrobot.eventbus.EventBus;

public class FilterActivity extends BaseActivity implements SettingsView {

    /**
     * Identifies the map screen's result in onActivityResult; results carrying any other request
     * code are ignored there.
     */
    private static final int SPECIFIC_LOCATION_REQUEST_CODE = 234;

    @BindView(R.id.location_text_view)
    AppCompatTextView locationTextView;

    @BindView(R.id.user_current_location)
    AppCompatTextView userCurrentLocationTextView;

    @BindView(R.id.location_image_view)
    AppCompatImageView locationImageView;

    @BindView(R.id.distance_text)
    AppCompatTextView distanceText;

    @BindView(R.id.distance_seekbar)
    CrystalSeekbar distanceSeekbar;

    @BindView(R.id.age_range_text)
    AppCompatTextView ageRangeText;

    @BindView(R.id.age_range_seekbar)
    CrystalRangeSeekbar ageRangeSeekbar;

    @BindView(R.id.show_men_switch)
    SwitchCompat showMenSwitch;

    @BindView(R.id.show_women_switch)
    SwitchCompat showWomenSwitch;

    @BindView(R.id.show_verified_switch)
    SwitchCompat showVerifiedSwitch;

    /**
     * Collects the pending update across interactions: location choices write into it as they
     * happen, and Done adds the rest. It is created once, so a later Done tap resends earlier
     * location edits too.
     */
    private SettingsRequestBody settingsRequestBody;
    private SettingsPresenter presenter;
    private CustomProgressDialog customProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);

        initToolBar();
        initHelpers();
        initListeners();
        // Must run after initHelpers, which creates the presenter; the presenter reports back
        // through the SettingsView callbacks below.
        presenter.checkUserSettings();
    }

    private void initToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    private void initHelpers() {
        settingsRequestBody = new SettingsRequestBody();
        presenter = new SettingsPresenter(this, new SettingsInteractor());
        customProgressDialog = new CustomProgressDialog(FilterActivity.this);
    }

    private void initListeners() {
        // Redraws the age label on every move. A top value of exactly 55 gets a plus sign, so a
        // range of 18 to 55 fills the age_selection_range format with "18" and "55+".
        ageRangeSeekbar.setOnRangeSeekbarChangeListener((minValue, maxValue) -> {
            String minAgeValue = String.valueOf(minValue);
            String maxAgeValue = String.valueOf(maxValue);

            if (maxValue.intValue() == 55) maxAgeValue = String.format("%s+", maxAgeValue);

            ageRangeText.setText(String.format(getString(R.string.age_selection_range), minAgeValue, maxAgeValue));
        });

        // Shows the single distance value with a km suffix, so 50 becomes "50 km".
        distanceSeekbar.setOnSeekbarChangeListener(distance -> {
            String value = String.valueOf(distance);
            distanceText.setText(String.format("%s km", value));
        });
    }

    /**
     * Each updateLocationView method sets the label and icon for one location mode. All modes
     * except EVERYONE also show a second line naming the relevant place; EVERYONE hides that line.
     */
    private void updateLocationViewAroundMe() {
        locationTextView.setText(getString(R.string.around_me));

        locationImageView.setImageResource(R.drawable.outline_near_me_24);

        userCurrentLocationTextView.setVisibility(View.VISIBLE);
        userCurrentLocationTextView.setText(SessionManager.getUserLastKnowAddress());
    }

    private void updateLocationViewInMyCountry() {
        locationTextView.setText(getString(R.string.in_my_country));

        locationImageView.setImageResource(R.drawable.round_emoji_flags_24);

        userCurrentLocationTextView.setVisibility(View.VISIBLE);
        userCurrentLocationTextView.setText(SessionManager.getUserLastKnowCountry());
    }

    private void updateLocationViewEveryone() {
        locationTextView.setText(getString(R.string.everyone));

        locationImageView.setImageResource(R.drawable.round_public_24);

        userCurrentLocationTextView.setVisibility(View.GONE);
    }

    private void updateLocationViewSpecificLocation(String location) {
        locationTextView.setText(getString(R.string.specific_location));

        locationImageView.setImageResource(R.drawable.outline_room_24);

        userCurrentLocationTextView.setVisibility(View.VISIBLE);
        userCurrentLocationTextView.setText(location);
    }

    private void updateAgePreference() {
        // Start values take effect only once apply() is called on the bar.
        ageRangeSeekbar.setMinStartValue(PreferenceManager.getMinAgePreference());
        ageRangeSeekbar.setMaxStartValue(PreferenceManager.getMaxAgePreference());
        ageRangeSeekbar.apply();
    }

    private void updateDistanceRangePreference() {
        // The distance bar holds a single value, so its min start value carries the stored range;
        // onDoneButtonClicked reads it back through getSelectedMinValue.
        distanceSeekbar.setMinStartValue(PreferenceManager.getLocationRangePreference());
        distanceSeekbar.apply();
    }

    private void updateGenderPreference() {
        String genderPreference = PreferenceManager.getGenderPreference();

        // Maps the stored string onto the two switches; any value other than the three listed
        // leaves both switches as they are.
        switch (genderPreference) {
            case "Female":
                showMenSwitch.setChecked(false);
                showWomenSwitch.setChecked(true);
                break;

            case "Male":
                showMenSwitch.setChecked(true);
                showWomenSwitch.setChecked(false);
                break;

            case "Male_Female":
                showMenSwitch.setChecked(true);
                showWomenSwitch.setChecked(true);
                break;
        }
    }

    private void updateVerifiedPreference() {
        String verifiedPreferenceValue = PreferenceManager.getShowVerifiedPreference();
        // The comparison ignores case, so "true" or "TRUE" checks the switch and any other string
        // unchecks it.
        showVerifiedSwitch.setChecked(verifiedPreferenceValue.equalsIgnoreCase("TRUE"));
    }

    /**
     * defaultUI is true when restoring stored settings, so SPECIFIC just displays the saved area.
     * False means the user has just chosen SPECIFIC, which opens the map to pick one. Unknown
     * values change nothing.
     */
    private void updateUserLocationPreference(String preference, boolean defaultUI) {
        switch (preference) {
            case "RADIUS":
                updateLocationViewAroundMe();
                break;

            case "COUNTRY":
                updateLocationViewInMyCountry();
                break;

            case "EVERYONE":
                updateLocationViewEveryone();
                break;

            case "SPECIFIC":
                if (defaultUI) {
                    updateLocationViewSpecificLocation(PreferenceManager.getSpecificArea());
                } else {
                    openMapScreen();
                }
                break;
        }
    }

    private void openMapScreen() {
        startActivityForResult(new Intent(FilterActivity.this, MapsLocationActivity.class), SPECIFIC_LOCATION_REQUEST_CODE);
    }

    private void processMapData(Intent data) {
        // A null intent leaves both the body and the UI untouched. Missing coordinates default to
        // 0 and are sent as "0.0".
        if (data != null){
            double latitude = data.getDoubleExtra(AppKeys.SPECIFIC_LATITUDE_OBJECT, 0);
            double longitude = data.getDoubleExtra(AppKeys.SPECIFIC_LONGITUDE_OBJECT, 0);
            String locationName = data.getStringExtra(AppKeys.SPECIFIC_LOCATION_AREA);

            // Update request body and UI [Specific Location]
            settingsRequestBody.setLocationPreference("SPECIFIC");
            // SPECIFIC reaches the body only here, after a location has actually been picked on
            // the map.
            settingsRequestBody.setLatitude(String.valueOf(latitude));
            settingsRequestBody.setLongitude(String.valueOf(longitude));
            settingsRequestBody.setLocation(locationName);
            updateLocationViewSpecificLocation(locationName);
        }
    }

    /**
     * Shown only to free users who pick a restricted mode. Choosing a plan (non-null items) opens
     * card payment with that plan, and a null result does nothing. In neither case is the location
     * choice applied.
     */
    private void showGetPremiumDialog() {
        GetPremiumDialog getPremiumDialog = GetPremiumDialog.newInstance();
        getPremiumDialog.setOnCallbackResult(items -> {
            if (items != null) {
                Intent intent = new Intent(FilterActivity.this, CardPaymentActivity.class);
                intent.putExtra(AppKeys.BILLING_OBJECT, items);
                startActivity(intent);
            }
        });
        getPremiumDialog.show(getSupportFragmentManager(), "Get Premium");
    }

    private void processLocationResult(String preference) {
        // SPECIFIC and EVERYONE are premium modes. A payment status equal to FREE, in any letter
        // case, shows the upgrade dialog instead of applying the choice, so the body keeps its
        // earlier value.
        if (preference.equals("SPECIFIC") || preference.equals("EVERYONE")) {
            String paymentPlan = SessionManager.getUserPaymentStatus();
            if (paymentPlan.equalsIgnoreCase("FREE")) {
                showGetPremiumDialog();
            } else {
                setUserLocationPreference(preference);
            }
        } else {
            setUserLocationPreference(preference);
        }
    }

    private void setUserLocationPreference(String preference) {
        // Specific preference is stored once the map screen returns a location
        if (!preference.equals("SPECIFIC")) {
            settingsRequestBody.setLocationPreference(preference);
        }
        // Passing false makes SPECIFIC open the map, while the other modes update the view at
        // once.
        updateUserLocationPreference(preference, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK from the map request applies a location; a cancelled map leaves the
        // previous choice in place.
        if (requestCode == SPECIFIC_LOCATION_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) processMapData(data);
        }
    }

    @Override
    public void onDestroy() {
        // The presenter is told first, while the activity is still intact.
        presenter.onDestroy();
        super.onDestroy();
    }

    @OnClick(R.id.back_button)
    void onBackButtonClicked() {
        onBackPressed();
    }

    @OnClick(R.id.location_view)
    void onLocationClicked() {
        ShowMeUsersBottomFragment bottomFragment = ShowMeUsersBottomFragment.getInstance();
        // The sheet hands the chosen mode string back to processLocationResult.
        bottomFragment.setCallback(this::processLocationResult);
        bottomFragment.show(getSupportFragmentManager(), "Users Location Bottom Sheet");
    }

    @OnClick(R.id.action_bar_done)
    void onDoneButtonClicked() {
        // Previous Data
        settingsRequestBody.setShowDiscover(PreferenceManager.getDiscoverMePreference());
        // Settings that this screen does not edit are copied from stored preferences, so the
        // request carries them alongside the filter values.
        settingsRequestBody.setShowAge(PreferenceManager.getShowMyAgePreference());
        settingsRequestBody.setShowLocation(PreferenceManager.getShowMyLocationPreference());

        // Current Data
        int ageLower = ageRangeSeekbar.getSelectedMinValue().intValue();
        int ageHigher = ageRangeSeekbar.getSelectedMaxValue().intValue();
        // The single-value distance bar exposes its value as the selected min.
        int locationRange = distanceSeekbar.getSelectedMinValue().intValue();
        boolean menChecked = showMenSwitch.isChecked();
        boolean womenChecked = showWomenSwitch.isChecked();
        boolean verifiedPreference = showVerifiedSwitch.isChecked();

        // Update Request Body
        settingsRequestBody.setAgeHigher(ageHigher);
        settingsRequestBody.setAgeLower(ageLower);
        settingsRequestBody.setLocationRange(locationRange);
        settingsRequestBody.setShowVerified(verifiedPreference ? "TRUE" : "FALSE");

        // Having both switches off is rejected: a toast is shown and no request is sent. Having
        // both on maps to Male_Female.
        if (menChecked && !womenChecked) settingsRequestBody.setGenderPreference("Male");
        else if (!menChecked && womenChecked) settingsRequestBody.setGenderPreference("Female");
        else if (menChecked) settingsRequestBody.setGenderPreference("Male_Female");
        else {
            showErrorMessageToast(getString(R.string.select_gender_error));
            return;
        }

        // The same body also carries any location choice made earlier on this screen.
        presenter.doUpdateUserSettings(settingsRequestBody);
    }

    @Override
    public void showProgress(boolean visibility) {
        // Shows or hides the progress dialog as the presenter requests.
        if (visibility) customProgressDialog.showDialog();
        else customProgressDialog.hideDialog();
    }

    @Override
    public void updateUserSettingsUI() {
        String locationPreference = PreferenceManager.getLocationPreference();
        // Restore path: passing true keeps a stored SPECIFIC preference from opening the map.
        updateUserLocationPreference(locationPreference, true);
        updateGenderPreference();
        updateVerifiedPreference();
        updateAgePreference();
        updateDistanceRangePreference();
    }

    @Override
    public void showFetchSettingsError(String reason) {
        ServerErrorDialog dialog = new ServerErrorDialog(FilterActivity.this, reason);
        // The dialog's callback leaves the screen through onBackPressed.
        dialog.setOnCallbackResult(this::onBackPressed);
        dialog.showDialog();
    }

    @Override
    public void showUpdateSettingsSuccess() {
        // 1. If location was not changed, keep the stored location data
        if (TextUtils.isEmpty(settingsRequestBody.getLocationPreference())) {
            settingsRequestBody.setLocationPreference(PreferenceManager.getLocationPreference());
        }

        // A location name is set only by a map pick. Otherwise the stored specific area is kept,
        // so a user who changed only the age range keeps their saved area.
        if (TextUtils.isEmpty(settingsRequestBody.getLocation())) {
            settingsRequestBody.setLocation(PreferenceManager.getSpecificArea());
        }

        // 2. Update settings locally & send EventBus to refresh feeds...
        PreferenceManager.updateUserPreference(settingsRequestBody);
        // A sticky post keeps the event available to subscribers that register after this screen
        // has closed.
        EventBus.getDefault().postSticky(new RefreshExploreEvent());
        onBackPressed();
    }

    @Override
    public void logoutUser() { }

    @Override
    public void showSettingsRequestFailed(String reason) {
        // Update failures only show a toast, leaving the screen open with the user's edits.
        showErrorMessageToast(reason);
    }

    @Override
    public void showRestorePurchaseDialog() { }

    @Override
    public void logAppFlyerEvent() {
        // AppFlyer Custom Event
        String EVENT = "af_update_preference";
        // Logs the event with no value map.
        AppsFlyerLib.getInstance().logEvent(getApplicationContext(), EVENT, null);
    }
}
