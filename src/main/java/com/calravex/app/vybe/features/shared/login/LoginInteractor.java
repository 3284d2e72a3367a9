/*
 * Performs the login work for LoginPresenter: the server authentication call, Firebase
 * Authentication sign-in or account creation, the write of a Firestore Users document, and saving
 * the logged-in user locally. Each method reports through a listener instead of a return value.
 * Only authenticateUser returns something, a Disposable the caller must keep in order to cancel
 * it. Firebase callbacks carry a numeric identifier so one listener can tell which step finished.
 */
package com.calravex.app.vybe.features.shared.login;

import android.util.Log;

import com.calravex.app.vybe.injector.Injector;
import com.calravex.app.vybe.model.app.FirebaseUser;
import com.calravex.app.vybe.model.app.User;
import com.calravex.app.vybe.model.request.LoginRequestBody;
import com.calravex.app.vybe.utils.keys.AppKeys;
import com.calravex.app.vybe.utils.manager.PreferenceManager;
import com.calravex.app.vybe.utils.manager.SessionManager;
import com.google.firebase.firestore.FirebaseFirestore;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.HttpException;

class LoginInteractor {

    /**
     * Stores the session and images, then turns pink mode on only when gender equals "Female"
     * exactly, case included; getGender must not return null here.
     */
    void saveUserData(User user) {
        SessionManager.loginUser(user);
        SessionManager.setUserImages(user);
        PreferenceManager.setPinkMode(user.getGender().equals("Female"));
    }

    /**
     * The request runs on the IO scheduler and results arrive on the main thread, so listeners may
     * update views. A response with status false passes on the server's own message.
     */
    Disposable authenticateUser(final LoginRequestBody body, final OnLoginFinishedListener onLoginFinishedListener) {
        return Injector.provideRemoteAppRepository()
                .authenticateUser(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(authenticationResponse -> {
                    if (authenticationResponse.getStatus()) {
                        onLoginFinishedListener.onSuccess(authenticationResponse.getUser());
                    } else {
                        onLoginFinishedListener.onFailed(authenticationResponse.getMsg());
                    }
                }, throwable -> {
                    // Retrofit raises HttpException for a non-2xx reply, reported as a server
                    // error; any other failure, such as no network, gets the retry message.
                    if (throwable instanceof HttpException) {
                        onLoginFinishedListener.onFailed("Error communicating with the server.");
                    } else {
                        onLoginFinishedListener.onFailed("Something went wrong! Please try again.");
                    }
                    Log.e(AppKeys.TAG, "authenticateUser: " + throwable.getMessage(), throwable);
                });
    }

    //<editor-fold desc="Firebase Methods">
    // The account email doubles as the Firebase password.
    void doUserFirebaseLogin(LoginRequestBody body,
                             OnFirebaseAuthFinishedListener authFinishedListener) {
        Injector.getFirebaseAuthInstance()
                .signInWithEmailAndPassword(body.getEmail(), body.getEmail())
                .addOnSuccessListener(authResult -> {
                    // Runs only after a successful sign-in; the uid is what the Users document is
                    // keyed by in the later check.
                    authFinishedListener.onSuccess(0, authResult.getUser().getUid());
                })
                .addOnFailureListener(e -> {
                    authFinishedListener.onFailed(0, e.getLocalizedMessage());
                    Log.e(AppKeys.TAG, "doUserFirebaseLogin: " + e.getMessage(), e);
                });
    }

    void doUserFirebaseRegistration(LoginRequestBody body,
                                    OnFirebaseAuthFinishedListener authFinishedListener) {
        // Creates the account with the same email and password pair that doUserFirebaseLogin signs
        // in with.
        Injector.getFirebaseAuthInstance()
                .createUserWithEmailAndPassword(body.getEmail(), body.getEmail())
                .addOnSuccessListener(authResult -> {
                    authFinishedListener.onSuccess(1, authResult.getUser().getUid());
                })
                .addOnFailureListener(e -> {
                    authFinishedListener.onFailed(1, e.getLocalizedMessage());
                    Log.e(AppKeys.TAG, "doUserFirebaseRegistration: " + e.getMessage(), e);
                });
    }

    void doAddUserToFirebaseDatabase(FirebaseUser user, OnFirebaseAuthFinishedListener authFinishedListener) {
        final FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        // set replaces the whole document with the user's fields; on success the document id is
        // passed back as the uid.
        firestore.collection("Users").document(user.getId())
                .set(user)
                .addOnSuccessListener(aVoid -> {
                    authFinishedListener.onSuccess(2, user.getId());
                })
                .addOnFailureListener(e -> {
                    authFinishedListener.onFailed(2, e.getLocalizedMessage());
                    Log.e(AppKeys.TAG, "doAddUserToFirebaseDatabase: " + e.getMessage(), e);
                });
    }
    //</editor-fold>

    //<editor-fold desc="Listeners">
    interface OnLoginFinishedListener {
        void onSuccess(User user);
        void onFailed(String errorMessage);
    }

    // identifier: 0 = login, 1 = registration, 2 = database write
    interface OnFirebaseAuthFinishedListener {
        void onSuccess(int identifier, String uid);
        void onFailed(int identifier, String errorMessage);
    }
    //</editor-fold>
}
