package com.calravex.app.vybe.features.shared.register;

import android.os.Bundle;
import android.text.TextUtils;

import com.calravex.app.vybe.model.app.User;
import com.calravex.app.vybe.model.request.RegisterRequestBody;
import com.calravex.app.vybe.utils.app.ImageUtils;
import com.calravex.app.vybe.utils.manager.PreferenceManager;
import com.calravex.app.vybe.utils.manager.SessionManager;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * This Class is responsible to take responsibility of the register process,
 * Its to to the task of manipulating the data and show the progress bar on the Register Screen
 *
 * It has the role to take data and run specific actions on UI Based on the received data from the Register Interactor.
 *
 * @see RegisterInteractor.OnRegistrationFinishedListener
 */

public class RegisterPresenter implements RegisterInteractor.OnRegistrationFinishedListener {

    private RegisterView view;
    private final RegisterInteractor interactor;
    private final CompositeDisposable disposable;

    /**
     * Constructor for the Presenter to initialize all the fields for this method to start its job.
     */
    RegisterPresenter(RegisterView view, RegisterInteractor interactor) {
        this.view = view;
        this.interactor = interactor;
        disposable = new CompositeDisposable();
    }

    /**
     *  Build the request from the user details and send the Register Request.
     * @param userId
     * @param requestBody
     */
    void validateCredentials(int userId, RegisterRequestBody requestBody) {
        // The view is null once onDestroy has run.
        if (view != null) view.showProgress(true);

        Map<String, RequestBody> params = getRequestParams(requestBody);

        MultipartBody.Part profilePart = getProfileImagePart(requestBody.getProfilePic());

        Bundle meta = new Bundle();
        meta.putString("fb_user_id", String.valueOf(userId));


        // Unlike the line above, this call has no null check on view.
        view.logAnalytics("register_submitted", meta);
        disposable.add(
                interactor.registerUser(String.valueOf(userId), params, profilePart, this));

    }

    /**
     * Convert the profile image to a multi part object to be able to upload to the server.
     * @param profileImage image in string format
     * @return MultipartBody.Part object, or null when no image is given
     */
    private MultipartBody.Part getProfileImagePart(String profileImage) {
        // No image means no part is sent; an empty string counts as no image.
        if (TextUtils.isEmpty(profileImage)) {
            return null;
        }
        return ImageUtils.getImagePart(profileImage, "profile_pic");
    }

    /**
     * Convert all request params from string objects to request body objects.
     * @param requestBody
     * @return Map of request body objects.
     */
    private Map<String, RequestBody> getRequestParams(RegisterRequestBody requestBody) {

        Map<String, RequestBody> registerRequestBody = new HashMap<>();

        //Register required field
        RequestBody usernameRequestBody = RequestBody.create(requestBody.getUsername(), MultipartBody.FORM);
        RequestBody firebaseUidRequestBody = RequestBody.create(requestBody.getFirebaseId(), MultipartBody.FORM);
        RequestBody genderRequestBody = RequestBody.create(requestBody.getGender(), MultipartBody.FORM);
        RequestBody dobRequestBody = RequestBody.create(requestBody.getDob(), MultipartBody.FORM);
        RequestBody ageRequestBody = RequestBody.create(requestBody.getAge(), MultipartBody.FORM);
        RequestBody dateModeRequestBody = RequestBody.create(requestBody.getPreference(), MultipartBody.FORM);

        //Social login field
        if (!TextUtils.isEmpty(requestBody.getPhone())) {
            RequestBody phoneNumberRequestBody = RequestBody.create(requestBody.getPhone(), MultipartBody.FORM);
            registerRequestBody.put("phone", phoneNumberRequestBody);
        }

        //Referral code field
        if (!TextUtils.isEmpty(requestBody.getReferralCode())) {
            RequestBody referralCodeRequestBody = RequestBody.create(requestBody.getReferralCode(), MultipartBody.FORM);
            registerRequestBody.put("ref_code", referralCodeRequestBody);
        }

        // Put Session params in the params map
        registerRequestBody.put("firebase_id", firebaseUidRequestBody);

        // Put User params in the params map
        registerRequestBody.put("username", usernameRequestBody);
        registerRequestBody.put("gender", genderRequestBody);
        registerRequestBody.put("dob", dobRequestBody);
        registerRequestBody.put("age", ageRequestBody);
        registerRequestBody.put("preference", dateModeRequestBody);

        return registerRequestBody;
    }

    /**
     * Clear all the data of the Activity and stopping all task for this class.
     */
    void onDestroy() {
        // Clearing the view first makes the callbacks below ignore any result that arrives during
        // disposal.
        view = null;
        if (!disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Log in the registered user, save its details and navigate to the main screen.
     *
     * @param user
     */

    private void processRegistrationLogic(User user) {
        // The user must be logged in before the Firebase updates, which read the uid from the
        // session.
        SessionManager.loginUser(user);
        // Pink mode is on only for the exact gender text "Female".
        PreferenceManager.setPinkMode(user.getGender().equals("Female"));
        doCheckAndSaveUserFirebaseDetails(user.getProfilePic(), user.getUsername());

        Bundle meta = new Bundle();
        meta.putString("fb_user_id", String.valueOf(user.getId()));
        meta.putString("fb_email", user.getEmail());

        view.logAnalytics("register_completed", meta);
        view.logAppFlyerEvents(user.getGender());
        // Navigation comes last so the session and analytics are set before the activity finishes.
        view.navigateToMainScreen();
    }

    /**
     * Save the username and, if present, the profile image in firebase.
     * @param userProfileImage
     * @param username
     */

    private void doCheckAndSaveUserFirebaseDetails(String userProfileImage, String username) {
        interactor.doUpdateUsernameOnFirebaseDatabase(username);
        // The username is always written; the image only when the server returned one.
        if (!TextUtils.isEmpty(userProfileImage)) {
            interactor.doUpdateUserProfileImageOnFirebaseDatabase(userProfileImage);
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void onSuccess(User user) {
        // A result after onDestroy is dropped, so the user is not logged in on this path.
        if (view == null) return;
        view.showProgress(false);
        processRegistrationLogic(user);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onFailed(String message) {
        if (view != null) {
            Bundle bundle = new Bundle();
            bundle.putString("fb_error", message);
            view.logAnalytics("register_failed", bundle);
            view.showProgress(false);
            view.showRegisterError(message);
        }
    }
}
