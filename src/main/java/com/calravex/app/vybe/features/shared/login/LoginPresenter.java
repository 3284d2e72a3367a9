/*
 * Drives login as a chain of asynchronous steps. It authenticates with the server, signs in to
 * Firebase, falls back to Firebase registration when sign-in fails, and ensures a Users document
 * exists before choosing where to go. The server user and the request body are kept in fields
 * between steps because the Firebase callbacks carry only an identifier and a uid. A user without
 * a date of birth goes to registration; anyone else is saved and sent to the main screen. Every
 * failure ends in doActivityProcessFailed.
 */
package com.calravex.app.vybe.features.shared.login;

import android.os.Bundle;
import android.text.TextUtils;

import com.calravex.app.vybe.model.app.FirebaseUser;
import com.calravex.app.vybe.model.app.User;
import com.calravex.app.vybe.model.request.LoginRequestBody;
import com.calravex.app.vybe.utils.manager.SessionManager;
import com.google.firebase.firestore.FirebaseFirestore;

import io.reactivex.disposables.CompositeDisposable;

public class LoginPresenter implements
        LoginInteractor.OnLoginFinishedListener,
        LoginInteractor.OnFirebaseAuthFinishedListener {

    private final CompositeDisposable disposable;
    private final LoginInteractor loginInteractor;
    private LoginView view;
    private User user;
    private LoginRequestBody body;

    LoginPresenter(LoginView view, LoginInteractor loginInteractor) {
        this.view = view;
        this.loginInteractor = loginInteractor;
        this.disposable = new CompositeDisposable();
    }

    void validateCredentials(LoginRequestBody body) {
        if (view != null) {
            view.showProgress(true);
        }

        Bundle eventBundle = new Bundle();
        eventBundle.putString("fb_email", body.getEmail());
        view.logAnalytics("login_submitted", eventBundle);

        // Kept for the Firebase steps, which need its email and first name after the server call
        // returns.
        this.body = body;
        // Added to the composite so onDestroy can cancel a pending server call.
        disposable.add(loginInteractor.authenticateUser(body, this));
    }

    private void doCheckUserInFirebaseDatabase(String authUid) {
        final FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        firestore.collection("Users").document(authUid)
                .get()
                .addOnSuccessListener(documentSnapshot -> {
                    // An existing document means this account was already set up. Otherwise a new
                    // one is written with the server username, or the request's first name when
                    // that is null, and the status online.
                    if (documentSnapshot.exists())  {
                        doFirebaseAuthSuccess(authUid);
                    } else {
                        FirebaseUser user = new FirebaseUser(authUid,
                                this.user.getUsername() == null ? body.getFirstName() : this.user.getUsername(),
                                this.user.getProfilePic(), "online");
                        loginInteractor.doAddUserToFirebaseDatabase(user, this);
                    }
                })
                .addOnFailureListener(e -> doActivityProcessFailed("Something went wrong! Please try again."));
    }

    private void doFirebaseAuthSuccess(String authUid) {
        // Firebase tasks are not disposed on destroy, so this check keeps a late callback from
        // reaching a detached view.
        if (view == null) return;
        view.showProgress(false);
        SessionManager.setUserFirebaseUid(authUid);
        processAuthenticationLogic();
    }

    private void processAuthenticationLogic() {
        if (user == null) {
            view.showAuthenticationError("Something went wrong! Please try again.");
            return;
        }
        // An empty or missing date of birth marks an unfinished profile, so the user goes to
        // registration with the server id and nothing is saved locally.
        if (TextUtils.isEmpty(user.getDob())) {
            view.navigateToRegisterScreen(user.getId());
        } else {
            Bundle eventBundle = new Bundle();
            eventBundle.putString("fb_user_id", String.valueOf(user.getId()));
            eventBundle.putString("fb_email", user.getEmail());
            view.logAnalytics("login_completed", eventBundle);

            loginInteractor.saveUserData(user);
            view.logAppFlyerEvent(user);
            view.navigateToMainScreen();
        }
    }

    @Override
    public void onSuccess(User user) {
        // Stored before the Firebase steps, which read its username, profile picture and date of
        // birth later.
        this.user = user;
        loginInteractor.doUserFirebaseLogin(this.body, this);
    }

    @Override
    public void onFailed(String error) {
        doActivityProcessFailed(error);
    }

    @Override
    public void onSuccess(int identifier, String authUid) {
        // Identifiers 0 and 1 both lead to the Users-document check; 2 means that document has
        // just been written.
        if (identifier == 2) {
            doFirebaseAuthSuccess(authUid);
        } else {
            doCheckUserInFirebaseDatabase(authUid);
        }
    }

    @Override
    public void onFailed(int identifier, String errorMessage) {
        // A failed sign-in is treated as a missing Firebase account and triggers registration. A
        // failed registration or database write ends the login.
        if (identifier == 0) {
            loginInteractor.doUserFirebaseRegistration(this.body, this);
        } else {
            doActivityProcessFailed(errorMessage);
        }
    }

    private void doActivityProcessFailed(String errorMessage) {
        if (view != null) {
            Bundle eventBundle = new Bundle();
            eventBundle.putString("fb_error", errorMessage);
            view.logAnalytics("login_failed", eventBundle);
            view.showProgress(false);
            view.showAuthenticationError(errorMessage);
        }
    }

    void onDestroy() {
        this.view = null;
        // Disposing a composite that is already disposed is skipped; after this, any disposable
        // added to it is disposed at once.
        if (!disposable.isDisposed()) disposable.dispose();
    }
}
