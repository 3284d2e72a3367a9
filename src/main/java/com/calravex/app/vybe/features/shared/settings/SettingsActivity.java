/*
 * Builds the settings screen and sends every server action through a SettingsPresenter, which
 * answers through the SettingsView callbacks below. A privacy switch click builds a whole
 * SettingsRequestBody from cached preferences plus the three switch states and keeps it in a
 * field. That body is written to PreferenceManager only once showUpdateSettingsSuccess runs. Theme
 * choices arrive over EventBus while the screen is started and may recreate it. Logout ends in a
 * cleared task that starts again at MainActivity.
 */
package com.calravex.app.vybe.features.shared.settings;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.appsflyer.AppsFlyerLib;
import com.calravex.app.vybe.R;
import com.calravex.app.vybe.features.shared.main.MainActivity;
import com.calravex.app.vybe.features.shared.notification.NotificationActivity;
import com.calravex.app.vybe.features.shared.paymentaccount.PaymentAccountActivity;
import com.calravex.app.vybe.features.shared.referralcode.ReferralActivity;
import com.calravex.app.vybe.features.shared.settings.dialog.SelectThemeButtonFragment;
import com.calravex.app.vybe.model.event.ThemeActionEvent;
import com.calravex.app.vybe.model.request.SettingsRequestBody;
import com.calravex.app.vybe.shared.base.BaseActivity;
import com.calravex.app.vybe.shared.dialogs.RatingDialog;
import com.calravex.app.vybe.shared.dialogs.ServerErrorDialog;
import com.calravex.app.vybe.shared.ui.CustomProgressDialog;
import com.calravex.app.vybe.utils.app.CommonUtils;
import com.calravex.app.vybe.utils.manager.PreferenceManager;
import com.calravex.app.vybe.utils.manager.SessionManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Privacy switches (saved through updatesettings), local app preferences (vibrate, theme), links to
 * the account screens, and logout, delete account and restore purchase.
 */
public class SettingsActivity extends BaseActivity implements SettingsView {

    /**
     * SettingsActivity_ViewBinding assigns the switch fields. The privacy switches are read to
     * build each request and written to show the stored values.
     */
    @BindView(R.id.discover_switch)
    SwitchCompat discoverSwitch;

    @BindView(R.id.show_age_switch)
    SwitchCompat showAgeSwitch;

    @BindView(R.id.show_location_switch)
    SwitchCompat showLocationSwitch;

    /**
     * Purely local: its state lives in PreferenceManager and never goes into a
     * SettingsRequestBody.
     */
    @BindView(R.id.vibrate_switch)
    SwitchCompat vibrateSwitch;

    /**
     * Holds the body from the most recent privacy click, which is what showUpdateSettingsSuccess
     * stores.
     */
    private SettingsRequestBody settingsRequestBody;
    private SettingsPresenter presenter;
    private CustomProgressDialog customProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // The presenter must exist before any click handler or callback uses it. Vibrate is set
        // from local storage, while the privacy switches wait for updateUserSettingsUI.
        presenter = new SettingsPresenter(this, new SettingsInteractor());
        customProgressDialog = new CustomProgressDialog(SettingsActivity.this);
        vibrateSwitch.setChecked(PreferenceManager.getVibratePreference());
        presenter.checkUserSettings();
    }

    /**
     * Registered while started; the theme sheet posts while this screen is still started.
     */
    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Mirrors the register in onStart. EventBus throws when an object registers twice, so the
        // two calls must stay paired.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    /**
     * 0 auto follows the gender rule used at login (pink for "Female"), 1 pink, 2 purple. The
     * stored theme is what BaseActivity applies, so only a recreate shows the change.
     */
    @Subscribe
    public void onEvent(ThemeActionEvent event) {
        // Any themeType other than 1 or 2 takes the gender rule. Example: 0 for a user whose
        // gender is "Male" gives pink false.
        boolean pink;
        if (event.themeType == 1) pink = true;
        else if (event.themeType == 2) pink = false;
        else pink = "Female".equals(SessionManager.getUserGender());

        // The chosen option (0, 1 or 2) is stored alongside its resolved pink flag, so the choice
        // itself is kept, not just its result.
        PreferenceManager.setUserThemeMode(event.themeType);
        PreferenceManager.setPinkMode(pink);
        // Read after both writes. Example: a "Female" user moving from 1 to 0 resolves to the same
        // theme, so nothing is stored and no recreate happens.
        int theme = PreferenceManager.getSavedTheme();
        if (theme != PreferenceManager.getCurrentTheme()) {
            PreferenceManager.setCurrentTheme(theme);
            recreate();
        }
    }

    @OnClick(R.id.back_button)
    void onBackButtonClicked() {
        onBackPressed();
    }

    /**
     * The switch has already flipped when this runs. Everything else is sent as cached, so the
     * filters stay as they are.
     */
    @OnClick({R.id.discover_switch, R.id.show_age_switch, R.id.show_location_switch})
    void onPrivacySwitchClicked() {
        settingsRequestBody = new SettingsRequestBody();
        settingsRequestBody.setGenderPreference(PreferenceManager.getGenderPreference());
        settingsRequestBody.setAgeLower(PreferenceManager.getMinAgePreference());
        settingsRequestBody.setAgeHigher(PreferenceManager.getMaxAgePreference());
        settingsRequestBody.setLocationRange(PreferenceManager.getLocationRangePreference());
        settingsRequestBody.setShowVerified(PreferenceManager.getShowVerifiedPreference());
        settingsRequestBody.setLocationPreference(PreferenceManager.getLocationPreference());
        settingsRequestBody.setLocation(PreferenceManager.getSpecificArea());

        // Booleans travel as "TRUE"/"FALSE", the same strings updateUserSettingsUI compares
        // against, ignoring case.
        settingsRequestBody.setShowDiscover(discoverSwitch.isChecked() ? "TRUE" : "FALSE");
        settingsRequestBody.setShowAge(showAgeSwitch.isChecked() ? "TRUE" : "FALSE");
        settingsRequestBody.setShowLocation(showLocationSwitch.isChecked() ? "TRUE" : "FALSE");

        // Nothing is stored locally yet. showUpdateSettingsSuccess saves the body, and
        // showSettingsRequestFailed puts the switches back.
        presenter.doUpdateUserSettings(settingsRequestBody);
    }

    @OnClick(R.id.vibrate_switch)
    void onVibrateSwitchClicked() {
        // Saved on every click with no server call; onCreate reads it back.
        PreferenceManager.setVibratePreference(vibrateSwitch.isChecked());
    }

    @OnClick(R.id.theme_view)
    void onThemeClicked() {
        // The sheet's choice comes back as a ThemeActionEvent handled by onEvent.
        SelectThemeButtonFragment.getInstance().show(getSupportFragmentManager(), "Select Theme Bottom Sheet");
    }

    @OnClick(R.id.notification_view)
    void onNotificationsClicked() {
        startActivity(new Intent(this, NotificationActivity.class));
    }

    @OnClick(R.id.referral_view)
    void onReferralClicked() {
        startActivity(new Intent(this, ReferralActivity.class));
    }

    @OnClick(R.id.payment_account_view)
    void onPaymentAccountClicked() {
        startActivity(new Intent(this, PaymentAccountActivity.class));
    }

    @OnClick(R.id.rate_app_view)
    void onRateAppClicked() {
        RatingDialog ratingDialog = new RatingDialog(this);
        ratingDialog.setCallback(new RatingDialog.Callback() {
            @Override
            public void onFormSubmitted(String review) {
                // No feedback endpoint exists; the review goes to the support address by mail.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", CommonUtils.SUPPORT_EMAIL, null));
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.settings_feedback_subject));
                intent.putExtra(Intent.EXTRA_TEXT, review);
                openExternal(intent);
            }

            @Override
            public void openPlayStore() {
                openExternal(new Intent(Intent.ACTION_VIEW, Uri.parse(CommonUtils.GOOGLE_PLAY_STORE_LINK)));
            }
        });
        ratingDialog.show();
    }

    // A device without a mail or store app has nothing to handle the intent.
    private void openExternal(Intent intent) {
        // Any exception from startActivity is swallowed, so the user gets no message when nothing
        // opens.
        try {
            startActivity(intent);
        } catch (Exception ignored) {}
    }

    @OnClick(R.id.restore_purchase_view)
    void onRestorePurchaseClicked() {
        presenter.restorePurchase();
    }

    @OnClick(R.id.logout_view)
    void onLogoutClicked() {
        presenter.logoutUser();
    }

    @OnClick(R.id.delete_account_view)
    void onDeleteAccountClicked() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.settings_delete_title)
                .setMessage(R.string.settings_delete_message)
                .setPositiveButton(R.string.delete, (dialog, which) -> presenter.deleteUserAccount())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    public void showProgress(boolean visibility) {
        if (visibility) customProgressDialog.showDialog();
        else customProgressDialog.hideDialog();
    }

    @Override
    public void updateUserSettingsUI() {
        discoverSwitch.setChecked(PreferenceManager.getDiscoverMePreference().equalsIgnoreCase("TRUE"));
        showAgeSwitch.setChecked(PreferenceManager.getShowMyAgePreference().equalsIgnoreCase("TRUE"));
        showLocationSwitch.setChecked(PreferenceManager.getShowMyLocationPreference().equalsIgnoreCase("TRUE"));
        // This is the only place the switches are enabled. showSettingsRequestFailed uses
        // isEnabled as the sign that stored values were shown.
        discoverSwitch.setEnabled(true);
        showAgeSwitch.setEnabled(true);
        showLocationSwitch.setEnabled(true);
    }

    /**
     * The rest of the screen works without the settings, so it stays open with the privacy
     * switches disabled.
     */
    @Override
    public void showFetchSettingsError(String reason) {
        new ServerErrorDialog(SettingsActivity.this, reason).showDialog();
    }

    @Override
    public void showUpdateSettingsSuccess() {
        // Stores the body from the latest click, so the cached preferences hold the switch states
        // just sent.
        PreferenceManager.updateUserPreference(settingsRequestBody);
        showSuccessMessageToast(getString(R.string.settings_saved));
    }

    @Override
    public void logoutUser() {
        // The launcher screen takes a logged-out user to Login and removes the app's shortcuts.
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TASK with NEW_TASK drops every activity in the task, so back cannot return to
        // screens of the ended session. finish also closes this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * A refused update puts the privacy switches back to the stored values.
     */
    @Override
    public void showSettingsRequestFailed(String reason) {
        showErrorMessageToast(reason);
        // Disabled switches mean stored values were never loaded, so there is nothing to restore.
        // Example: discover turned on and refused flips back to the stored "FALSE".
        if (discoverSwitch.isEnabled()) updateUserSettingsUI();
    }

    @Override
    public void showRestorePurchaseDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.settings_restored_title)
                .setMessage(R.string.settings_restored_message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    @Override
    public void logAppFlyerEvent() {
        // Same custom event as the filters, since both save the user's preferences.
        String EVENT = "af_update_preference";
        // No event values are attached.
        AppsFlyerLib.getInstance().logEvent(getApplicationContext(), EVENT, null);
    }
}
