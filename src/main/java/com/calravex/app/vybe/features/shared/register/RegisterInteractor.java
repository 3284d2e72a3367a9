package com.calravex.app.vybe.features.shared.register;

import android.util.Log;

import com.calravex.app.vybe.injector.Injector;
import com.calravex.app.vybe.model.app.User;
import com.calravex.app.vybe.utils.keys.AppKeys;
import com.calravex.app.vybe.utils.manager.SessionManager;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.HttpException;

/**
 * This Class is responsible of the Register Model,
 * Its to to the task of manipulating the data of the Register process
 *
 * It has the role to receive all registration data from Presenter,
 * and build REST Request based on received data.
 *
 * @see OnRegistrationFinishedListener
 */

class RegisterInteractor {


    /**
     *  This method receive all important params from Presenter
     *  and does the REST call to register the new user with the provided params.
     * @param userId
     * @param registerRequestBody
     * @param profilePartImage
     * @param listener
     * @return Disposable
     */

    Disposable registerUser(String userId, Map<String, RequestBody> registerRequestBody, MultipartBody.Part profilePartImage, OnRegistrationFinishedListener listener) {
        return Injector.provideRemoteAppRepository()
                .registerUser(userId, registerRequestBody, profilePartImage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(authenticationResponse -> {
                    // A response with status false is a server-side failure, and its message is
                    // passed on as is.
                    if (authenticationResponse.getStatus()) {
                        listener.onSuccess(authenticationResponse.getUser());
                        return;
                    }
                    listener.onFailed(authenticationResponse.getMsg());
                }, throwable -> {
                    // HTTP errors and all other errors get fixed user-facing texts; the real cause
                    // goes only to the log.
                    if (throwable instanceof HttpException)
                        listener.onFailed("Error communicating with the server.");
                    else listener.onFailed("Something went wrong! Please try again.");
                    Log.e(AppKeys.TAG, "registerUser: " + throwable.getMessage(), throwable);

                });
    }

    /**
     * Update user profile image
     *
     * @param userProfileImage String
     */
    void doUpdateUserProfileImageOnFirebaseDatabase(String userProfileImage) {
        // Uses the uid from the session, so this must run after the user is logged in.
        DocumentReference userDocumentRef = FirebaseFirestore.getInstance().collection("Users").document(SessionManager.getUserFirebaseUid());
        // Fire-and-forget: the update result is not observed, so failures go unreported.
        userDocumentRef.update("imageUrl", userProfileImage);
    }

    /**
     * Update username document field in firebase
     *
     * @param username String
     */
    void doUpdateUsernameOnFirebaseDatabase(String username) {
        DocumentReference userDocumentRef = FirebaseFirestore.getInstance().collection("Users").document(SessionManager.getUserFirebaseUid());
        userDocumentRef.update("username", username);

    }

    /**
     * Callback to inform the {@link  RegisterPresenter}
     * of the result of user register request.
     */
    interface OnRegistrationFinishedListener {
        void onFailed(String message);

        void onSuccess(User user);
    }
}
