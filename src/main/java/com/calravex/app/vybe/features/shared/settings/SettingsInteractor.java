package com.calravex.app.vybe.features.shared.settings;

import android.util.Log;

import com.calravex.app.vybe.injector.Injector;
import com.calravex.app.vybe.model.app.UserSettings;
import com.calravex.app.vybe.model.request.SettingsRequestBody;
import com.calravex.app.vybe.utils.keys.AppKeys;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.HttpException;

/**
 * Runs the settings and account calls on the io scheduler and delivers every result on the main
 * thread; the caller keeps the returned Disposable to cancel it.
 */
public class SettingsInteractor {

    /**
     * onRequestFailed is shared by update, logout, delete and restore, so the view gets only a
     * message and not which call failed.
     */
    interface OnRequestCompletedListener {
        void onSettingsFetched(UserSettings settings);
        void onFetchSettingsFailed(String message);
        void onSettingsUpdated();
        /**
         * The server no longer holds this device (or the account); the local session can end.
         */
        void onLogoutSuccess();
        void onPurchaseRestored();
        void onRequestFailed(String message);
    }

    Disposable getUserSettings(OnRequestCompletedListener listener) {
        return Injector.provideRemoteAppRepository()
                .getUserSettings()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getStatus()) {
                        // A false status carries the server's message, which is shown as it is.
                        listener.onSettingsFetched(response.getSettings());
                    } else {
                        listener.onFetchSettingsFailed(response.getMsg());
                    }
                }, e -> {
                    // Fetch failures use their own callback, so the view can leave the privacy
                    // switches disabled.
                    listener.onFetchSettingsFailed(getErrorMessage(e));
                    Log.e(AppKeys.TAG, "getUserSettings: " + e.getMessage(), e);
                });
    }

    Disposable updateUserSettings(SettingsRequestBody body, OnRequestCompletedListener listener) {
        return Injector.provideRemoteAppRepository()
                .updateUserSettings(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getStatus()) {
                        listener.onSettingsUpdated();
                    } else {
                        listener.onRequestFailed(response.getMsg());
                    }
                }, e -> {
                    listener.onRequestFailed(getErrorMessage(e));
                    Log.e(AppKeys.TAG, "updateUserSettings: " + e.getMessage(), e);
                });
    }

    /**
     * Only an unreachable server stops the logout: the token is the one copy needed to remove the
     * device, and logging out clears it. Any answer, even a refusal (unknown device, HTTP error such
     * as a revoked api token), lets the logout go on, since retrying could not change it.
     */
    Disposable unSetFirebaseToken(String token, OnRequestCompletedListener listener) {
        return Injector.provideRemoteAppRepository()
                .unSetFirebaseToken(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (!response.getStatus()) {
                        Log.w(AppKeys.TAG, "unSetFirebaseToken: " + response.getMsg());
                    }
                    // This is called whether or not the server removed the token.
                    listener.onLogoutSuccess();
                }, e -> {
                    Log.e(AppKeys.TAG, "unSetFirebaseToken: " + e.getMessage(), e);
                    // An HttpException means the server answered. Other errors, such as having no
                    // connection, keep the session so the logout can be retried.
                    if (e instanceof HttpException) {
                        listener.onLogoutSuccess();
                    } else {
                        listener.onRequestFailed(getErrorMessage(e));
                    }
                });
    }

    /**
     * A deleted account takes its devices with it on the server, so success goes straight to the
     * local logout.
     */
    Disposable deleteUserAccount(OnRequestCompletedListener listener) {
        return Injector.provideRemoteAppRepository()
                .deleteUserAccount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getStatus()) {
                        // This uses the same callback as logout, so the view ends the session the
                        // same way.
                        listener.onLogoutSuccess();
                    } else {
                        listener.onRequestFailed(response.getMsg());
                    }
                }, e -> {
                    listener.onRequestFailed(getErrorMessage(e));
                    Log.e(AppKeys.TAG, "deleteUserAccount: " + e.getMessage(), e);
                });
    }

    /**
     * A true status means the last purchase was paid; a false one carries the server's reason.
     */
    Disposable checkLastTransaction(OnRequestCompletedListener listener) {
        return Injector.provideRemoteAppRepository()
                .checkLastTransaction()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getStatus()) {
                        listener.onPurchaseRestored();
                    } else {
                        listener.onRequestFailed(response.getMsg());
                    }
                }, e -> {
                    listener.onRequestFailed(getErrorMessage(e));
                    Log.e(AppKeys.TAG, "checkLastTransaction: " + e.getMessage(), e);
                });
    }

    // Same two user-facing texts as the other interactors; technical detail only goes to the log.
    private static String getErrorMessage(Throwable e) {
        // Retrofit raises HttpException for a non-2xx response. Anything else is a failure such as
        // a lost connection or an unparsable response.
        if (e instanceof HttpException) return "Error communicating with the server.";
        return "Something went wrong! Please try again.";
    }
}
