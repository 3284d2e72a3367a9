/*
 * Runs a five-step sign-up wizard: username, gender, birthday, profile image with referral code,
 * then notifications. Each step's listener callback copies its values into one shared
 * RegisterRequestBody, replaces the shown fragment with the next step on the back stack and raises
 * the progress bar by 20. Confirming the last step checks the birthday fields and hands the body
 * and the intent's user ID to RegisterPresenter. The presenter answers through the RegisterView
 * methods, which show or hide the progress dialog, show errors or open MainActivity. Back
 * navigation either pops one step and lowers the bar by 20, or cancels registration from the first
 * step.
 */
package com.calravex.app.vybe.features.shared.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.appsflyer.AppsFlyerLib;
import com.calravex.app.vybe.R;
import com.calravex.app.vybe.features.shared.login.model.SocialAccountUser;
import com.calravex.app.vybe.features.shared.main.MainActivity;
import com.calravex.app.vybe.features.shared.register.fragment.BirthdayCredentialsFragment;
import com.calravex.app.vybe.features.shared.register.fragment.GenderCredentialsFragment;
import com.calravex.app.vybe.features.shared.register.fragment.NotificationFragment;
import com.calravex.app.vybe.features.shared.register.fragment.ProfileImageCredentialsFragment;
import com.calravex.app.vybe.features.shared.register.fragment.UsernameCredentialsFragment;
import com.calravex.app.vybe.features.shared.register.fragment.WelcomeDialogFragment;
import com.calravex.app.vybe.features.shared.register.listeners.BirthdayCredentialsListeners;
import com.calravex.app.vybe.features.shared.register.listeners.GenderCredentialListeners;
import com.calravex.app.vybe.features.shared.register.listeners.NotificationListeners;
import com.calravex.app.vybe.features.shared.register.listeners.ProfileImageCredentialsListeners;
import com.calravex.app.vybe.features.shared.register.listeners.UsernameCredentialsListeners;
import com.calravex.app.vybe.injector.Injector;
import com.calravex.app.vybe.model.request.RegisterRequestBody;
import com.calravex.app.vybe.shared.base.BaseActivity;
import com.calravex.app.vybe.shared.dialogs.BlockedAccountDialog;
import com.calravex.app.vybe.shared.ui.CustomProgressDialog;
import com.calravex.app.vybe.utils.keys.AppKeys;
import com.calravex.app.vybe.utils.manager.SessionManager;

import java.util.HashMap;
import java.util.Map;

/**
 * This Activity Handle the Registration new user.
 *
 * @see BaseActivity
 * @see UsernameCredentialsListeners
 * @see GenderCredentialListeners
 * @see BirthdayCredentialsListeners
 * @see ProfileImageCredentialsListeners
 * @see NotificationListeners
 * @see RegisterView
 */

public class RegisterActivity extends BaseActivity implements UsernameCredentialsListeners,
        GenderCredentialListeners,
        BirthdayCredentialsListeners,
        ProfileImageCredentialsListeners, NotificationListeners, RegisterView {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.register_progress_step)
    ProgressBar registerProgressStep;

    /**
     * Read from the launching intent; it is passed to the first step fragment, and its phone is
     * copied into the request when the form is submitted.
     */
    private SocialAccountUser socialAccountUser;
    private RegisterPresenter presenter;
    /**
     * Filled one step at a time by the listener callbacks below and submitted once, when the
     * notification step is confirmed.
     */
    private RegisterRequestBody registerRequestBody;
    private CustomProgressDialog customProgressDialog;

    /**
     * Taken from the intent and defaults to 0 when the extra is absent; it is sent as the register
     * call's user ID and logged in the analytics bundles.
     */
    private int userID;

    /**
     * Override the onCreate method to initialize the default members of the activity such as UI Components, Actions Listeners and so on.
     *
     * @see BaseActivity
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);


        logAnalytics("register_started", null);


        // The toolbar becomes the action bar so that its home button reaches
        // onOptionsItemSelected.
        setSupportActionBar(toolbar);
        setToolbarConfigNoTitle(false);

        // Intent data must be read before the first fragment is built from socialAccountUser, and
        // the presenter and request body must exist before any step callback fires.
        initDataFromBundle();
        initHelpers();
        initComponents();
        // The bar's maximum is set to 100 just before this, so 20 marks the first of five equal
        // steps.
        setProgressState(20);

        // This first step is also put on the back stack, so a back-stack count of 1 in
        // onBackPressed means the user is on the username step.
        doAddFragment(UsernameCredentialsFragment.getInstance(socialAccountUser));
        doShowWelcomeDialog();
    }

    /**
     * Override the onOptionsItemSelected method to manage items click from the toolbar.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow goes through onBackPressed, so it pops a step or cancels registration
        // exactly like the system back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Initiate of the Data received from the bundle that sent by the previous activity.
     */
    private void initDataFromBundle() {
        userID = getIntent().getIntExtra(AppKeys.USER_ID_OBJECT, 0);
        socialAccountUser = getIntent().getParcelableExtra(AppKeys.SOCIAL_USER_OBJECT);
    }

    /**
     * Initialize the helper method such as Presenter, Progress loader, Request model for the user.
     */
    private void initHelpers() {
        presenter = new RegisterPresenter(this, new RegisterInteractor());
        customProgressDialog = new CustomProgressDialog(this);
        registerRequestBody = new RegisterRequestBody();
    }

    /**
     * Show the welcome dialog on top of the screen; its callback finishes the activity.
     */
    private void doShowWelcomeDialog() {

        WelcomeDialogFragment fragment = new WelcomeDialogFragment();

        fragment.setOnCallbackResult(() -> finish());
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // The dialog is placed over the whole content view and is not added to the back stack, so
        // it does not change the step count that onBackPressed checks.
        ft.add(android.R.id.content, fragment).commit();

    }


    /**
     * Update the registration progress bar.
     *
     * @param state int the new progress value
     */

    private void setProgressState(int state) {
        registerProgressStep.setProgress(state);
    }
    /**
     * Initiate all the view components for the screen.
     */

    private void initComponents() {
        registerProgressStep.setMax(100);
    }

    /**
     * Manipulate the fragment addition to the activity for this activity.
     *
     * @param fragment Fragment allows us to add the specific fragment to the container and updating its state
     */
    private void doAddFragment(Fragment fragment) {
        // Replacing with addToBackStack makes every step one back-stack entry, so popping restores
        // the previous step; committing with state loss lets the change go through even after the
        // activity state has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).
                addToBackStack(null).commitAllowingStateLoss();
    }

    /**
     * Check the data for each form and show an error message if the user had enter wrong data or missed one form.
     */

    private void doInitUserRegistration() {

        // Both values are set only by the birthday step, and both failures show the same message.
        if (TextUtils.isEmpty(registerRequestBody.getDob())) {
            showErrorMessageToast(getString(R.string.selected_dob_error));
            return;
        }
        if (TextUtils.isEmpty(registerRequestBody.getAge())) {
            showErrorMessageToast(getString(R.string.selected_dob_error));
            return;
        }

        // The presenter only sends the phone field when this value is non-empty.
        registerRequestBody.setPhone(socialAccountUser.getPhone());

        registerRequestBody.setFirebaseId(SessionManager.getUserFirebaseUid());
        // The presenter shows the progress dialog, builds the multipart fields and profile image
        // part, and later calls showProgress, showRegisterError or navigateToMainScreen with the
        // result.
        presenter.validateCredentials(userID, registerRequestBody);
    }

    /**
     * Display dialog for the user telling him that his account deactivated!
     */
    private void doShowBlockedDialog() {
        BlockedAccountDialog blockedAccountDialog = new BlockedAccountDialog(this);
        // Closing the blocked-account dialog ends registration by finishing the activity.
        blockedAccountDialog.setOnCallbackResult(this::finish);
        blockedAccountDialog.showDialog();
    }

    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();


        // With one entry left only the username step is showing, so back logs a cancel event with
        // the user ID and closes the screen. Otherwise the bar drops by 20 and the previous step
        // returns; for example, back on the gender step moves the bar from 40 to 20 and shows the
        // username step again.
        if (fragmentManager.getBackStackEntryCount() == 1) {
            Bundle bundle = new Bundle();
            bundle.putString("fb_user_id", String.valueOf(userID));
            logAnalytics("register_cancelled", bundle);
            finish();
        } else {
            setProgressState(registerProgressStep.getProgress() - 20);
            fragmentManager.popBackStack();
        }

    }

    @Override
    public void onDestroy() {
        // The presenter drops its view reference and disposes the pending register request, so a
        // late response does not reach this destroyed activity.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onDoneUsernameCredentials(String username) {
        registerRequestBody.setUsername(username);
        doAddFragment(GenderCredentialsFragment.getInstance());
        setProgressState(40);
    }

    @Override
    public void onContinueGenderCredentials(String gender) {
        registerRequestBody.setGender(gender);
        doAddFragment(BirthdayCredentialsFragment.getInstance());
        setProgressState(60);
    }

    @Override
    public void onContinueBirthdayCredentials(String dob, String age) {
        registerRequestBody.setDob(dob);
        registerRequestBody.setAge(age);
        doAddFragment(ProfileImageCredentialsFragment.getInstance());
        setProgressState(80);
    }

    @Override
    public void onDoneProfileImageCredentials(String profilePic, String referralCode) {
        registerRequestBody.setProfilePic(profilePic);
        registerRequestBody.setReferralCode(referralCode);
        // Every registration gets this fixed preference, which the presenter sends as the
        // "preference" field.
        registerRequestBody.setPreference("casual_dating");
        doAddFragment(NotificationFragment.getInstance());
        setProgressState(100);
    }

    @Override
    public void onNotificationConfirmed() {
        // Only this last step starts validation and submission; the earlier steps just collect
        // data.
        doInitUserRegistration();
    }

    @Override
    public void showProgress(boolean show) {
        if (show) customProgressDialog.showDialog();
        else customProgressDialog.hideDialog();
    }

    @Override
    public void showRegisterError(String message) {
        // Server messages are matched by substring; a match opens the blocked-account dialog
        // instead of showing a toast.
        if (message.contains("Your account has been blocked")) {
            doShowBlockedDialog();
            return;
        }
        showErrorMessageToast(message);
    }

    @Override
    public void navigateToMainScreen() {
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK with CLEAR_TASK clears the current task so MainActivity becomes its root, and
        // back cannot return to registration.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void logAppFlyerEvents(String gender) {
        Map<String, Object> eventValue = new HashMap<>();
        // AppsFlyer's completed-registration event carries the user's gender under the "af_gender"
        // key.
        eventValue.put("af_gender", gender);
        AppsFlyerLib.getInstance().logEvent(getApplicationContext(), "af_complete_registration", eventValue);
    }

    @Override
    public void logAnalytics(String event, Bundle bundle) {
        // The bundle may be null, as it is for the "register_started" event.
        Injector.getFirebaseAnalytics(this).logEvent(event, bundle);
    }
}
