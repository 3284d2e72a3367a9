/*
 * Runs the edit-profile network requests for the signed-in user and mirrors the saved image and
 * username into Firestore. Both request methods send through the remote repository on the io
 * scheduler, deliver on the main thread and report to an OnRequestFinishedListener. They pass true
 * for a profile update and false for a voice-bio update. The returned Disposable lets the caller
 * cancel delivery.
 */
package com.calravex.app.vybe.features.hookup.editprofile;

import android.util.Log;

import com.calravex.app.vybe.injector.Injector;
import com.calravex.app.vybe.model.app.User;
import com.calravex.app.vybe.utils.keys.AppKeys;
import com.calravex.app.vybe.utils.manager.SessionManager;
import com.google.firebase.firestore.FirebaseFirestore;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.HttpException;

class SwipeEditProfileInteractor {

    /**
     * Callbacks run on the main thread; onFailed gets either the server's message or a fixed
     * user-facing text.
     */
    interface OnRequestFinishedListener {
        void onSuccess(User user, boolean isProfileUpdate);

        void onFailed(String message);
    }

    Disposable updateUserProfile(Map<String, RequestBody> requestParams, List<MultipartBody.Part> imagesPart, OnRequestFinishedListener listener) {
        return Injector.provideRemoteAppRepository()
                .updateUserProfile(String.valueOf(SessionManager.getUserId()), requestParams, imagesPart)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A response with status false is a server-side rejection and is reported with
                    // its own message rather than as an error.
                    if (response.getStatus()) {
                        listener.onSuccess(response.getUser(), true);
                    } else {
                        listener.onFailed(response.getMsg());
                    }
                }, throwable -> {
                    // HttpException marks a response with a non-success HTTP code; any other
                    // failure, such as a network or parsing error, gets the generic text. Both
                    // paths also log the full throwable.
                    if (throwable instanceof HttpException)
                        listener.onFailed("Error communicating with the server.");
                    else
                        listener.onFailed("Something went wrong! Please try again.");
                    Log.e(AppKeys.TAG, "updateUserProfile: " + throwable.getMessage(), throwable);
                });
    }

    Disposable doUpdateUserVoiceNote(String voiceBio, OnRequestFinishedListener listener) {
        return Injector.provideRemoteAppRepository().updateUserVoiceBio(String.valueOf(SessionManager.getUserId()), voiceBio)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getStatus()) {
                        listener.onSuccess(response.getUser(), false);
                    } else {
                        listener.onFailed(response.getMsg());
                    }
                }, throwable -> {
                    if (throwable instanceof HttpException)
                        listener.onFailed("Error communicating with the server.");
                    else
                        listener.onFailed("Something went wrong! Please try again.");
                    Log.e(AppKeys.TAG, "updateUserProfile: " + throwable.getMessage(), throwable);
                });
    }


    /**
     * Fire-and-forget: no completion listener is attached, so a failed write goes unreported,
     * including a missing document for that uid, since update does not create one.
     */
    void updateUserFirebaseImage(String imageUrl) {
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        firestore.collection("Users").document(SessionManager.getUserFirebaseUid())
                .update("imageUrl", imageUrl);
    }

    void updateUserFirebaseUsername(String username) {
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        firestore.collection("Users").document(SessionManager.getUserFirebaseUid())
                .update("username", username);
    }

}
