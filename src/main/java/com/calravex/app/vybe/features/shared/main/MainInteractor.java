/*
 * Runs the main screen's background server requests and Firebase Messaging registrations, then
 * turns each outcome into a listener callback or a flag or value in the static manager classes.
 * Every method that returns a Disposable subscribes on the RxJava io scheduler and delivers on the
 * Android main thread, and the caller is expected to hold that Disposable. The Firebase token and
 * topic methods instead attach completion listeners to Play Services tasks, which no Disposable
 * tracks. The vybe search is a two-call sequence: startUserVibe reports either a finished match or
 * a vibe id, and endUserVibe later closes that vibe id.
 */
package com.calravex.app.vybe.features.shared.main;

import android.util.Log;

import com.calravex.app.vybe.injector.Injector;
import com.calravex.app.vybe.model.app.User;
import com.calravex.app.vybe.model.app.UserSettings;
import com.calravex.app.vybe.model.response.MatchResponse;
import com.calravex.app.vybe.utils.keys.AppKeys;
import com.calravex.app.vybe.utils.manager.DataManager;
import com.calravex.app.vybe.utils.manager.DeviceManager;
import com.calravex.app.vybe.utils.manager.SessionManager;
import com.calravex.app.vybe.utils.manager.TokenManager;
import com.google.firebase.messaging.FirebaseMessaging;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.HttpException;

public class MainInteractor {
    /**
     * Callbacks for the results the interactor reports back; the Rx-based ones run on the main
     * thread because of observeOn, and the Firebase token callback runs on the main thread because
     * no executor is passed to addOnCompleteListener.
     */
    interface OnRequestFinishedListener {
        void onDeviceTokenGenerationSuccess(String deviceToken);
        void onUserSettingsSuccess(UserSettings settings);
        /**
         * Called with a user and match plus -1 when the server reports success, or with null user
         * and match plus the server's vibe id otherwise, so a null user means no match yet.
         */
        void onStartVybeResponse(User user, int vibeId, MatchResponse matchResponse);
        void onEndVybeSuccess(User user, MatchResponse matchResponse);
        void onFailed(String message);
    }

    Disposable updateUserPhoneNumber(Map<String, RequestBody> requestString) {
        // The session user id is passed to the repository as text via String.valueOf.
        String userId = String.valueOf(SessionManager.getUserId());
        return Injector.provideRemoteAppRepository()
                .updateUserProfile(userId, requestString, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A true status stores the phone number the server returned; a false status
                    // marks verification as failed; a thrown error is only logged and changes
                    // neither session value.
                    if (response.getStatus()) {
                        User user = response.getUser();
                        SessionManager.setUserPhoneNumber(user.getPhone());
                    } else {
                        SessionManager.setUserNumberVerificationFailed();
                    }
                }, e -> Log.e(AppKeys.TAG, "updateUserPhoneNumber " + e.getMessage(), e));
    }

    /**
     * The listener hears only of a true status; a false status or an error produces no callback at
     * all, so callers get no failure signal from this request.
     */
    Disposable getUserSettingsPreference(OnRequestFinishedListener listener) {
        return Injector.provideRemoteAppRepository()
                .getUserSettings()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getStatus()) {
                        listener.onUserSettingsSuccess(response.getSettings());
                    }
                }, e -> Log.e(AppKeys.TAG, "getUserSettingsPreference " + e.getMessage(), e));
    }

    Disposable startUserVibe(OnRequestFinishedListener listener) {
        String userId = String.valueOf(SessionManager.getUserId());
        return Injector.provideRemoteAppRepository()
                .startVibe(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // The -1 fills the vibe id slot in the success case; the receiver ignores it
                    // because the user is non-null.
                    if (response.getStatus()) {
                        listener.onStartVybeResponse(response.getUser(), -1, response.getMatch());
                    } else {
                        // On a false status the server's vibe id is passed on so the receiver can
                        // end that vibe later; for example, a vibe id of 42 comes back as (null,
                        // 42, null).
                        listener.onStartVybeResponse(null, response.getVibeId(), null);
                    }
                }, e -> {
                    // Retrofit raises HttpException for non-2xx HTTP responses, which get a server
                    // message; any other error, such as a network or parsing failure, gets the
                    // generic retry message.
                    if (e instanceof HttpException) {
                        listener.onFailed("Error communicating with the server.");
                    } else {
                        listener.onFailed("Something went wrong! Please try again.");
                    }
                    Log.e(AppKeys.TAG, "startUserVibe: ===== " + e.getMessage(), e);
                });
    }

    /**
     * Sends the vibe id as a string; a true status hands the returned user and match to the
     * listener, which may still receive a null match, and a false status forwards the server's own
     * message to onFailed.
     */
    Disposable endUserVibe(int vibeId, OnRequestFinishedListener listener) {
        String userId = String.valueOf(SessionManager.getUserId());
        return Injector.provideRemoteAppRepository()
                .endVibe(userId, String.valueOf(vibeId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getStatus()) {
                        listener.onEndVybeSuccess(response.getUser(), response.getMatch());
                    } else {
                        listener.onFailed(response.getMsg());
                    }
                }, e -> {
                    if (e instanceof HttpException) {
                        listener.onFailed("Error communicating with the server.");
                    } else {
                        listener.onFailed("Something went wrong! Please try again.");
                    }
                    Log.e(AppKeys.TAG, "endUserVibe: =====" + e.getMessage(), e);
                });
    }

    Disposable sendTokenToServer(String token) {
        return Injector.provideRemoteAppRepository()
                .setFirebaseToken(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getStatus()) {
                        // The flag is set only on a true status, so a false status or an error
                        // leaves it unset and the presenter's token check sends the token again on
                        // a later call.
                        TokenManager.setServerReceivedAccessToken(true);
                    }
                }, e -> Log.e(AppKeys.TAG, "sendTokenToServer: =====" + e.getMessage(), e));
    }

    /**
     * Fire-and-forget update whose only outcome is a log line; nothing is reported to a listener
     * or stored.
     */
    Disposable updateChatConversationId(int matchId, String conversationId) {
        return Injector.provideRemoteAppRepository()
                .updateConversationId(matchId, conversationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getStatus()) {
                        Log.d(AppKeys.TAG, "updateChatConversationId: SUCCESS");
                    } else {
                        Log.e(AppKeys.TAG, "updateChatConversationId: " + "Error communicating with the server.");
                    }
                }, e -> Log.e(AppKeys.TAG, "updateChatConversationId: " + e.getMessage(), e));
    }

    Disposable setUserLastSeen() {
        return Injector.provideRemoteAppRepository()
                .setUserLastSeen()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getStatus()) {
                        Log.d(AppKeys.TAG, "setUserLastSeen: ===== SUCCESS");
                    } else {
                        Log.e(AppKeys.TAG, "setUserLastSeen: ===== " + response.getMsg());
                    }
                }, e -> Log.e(AppKeys.TAG, "setUserLastSeen: ===== " + e.getMessage(), e));
    }

    Disposable setDeviceInfo() {
        return Injector.provideRemoteAppRepository()
                .setDeviceInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getStatus()) {
                        // Recording that device info was sent stops the presenter's
                        // checkDeviceInfoSaved from repeating the request; failures leave the flag
                        // unset so it is retried.
                        DeviceManager.setSentDeviceInfo();
                    }
                }, e -> Log.e(AppKeys.TAG, "setUserLastSeen: ===== " + e.getMessage(), e));
    }

    Disposable checkUnreadFeeds() {
        return Injector.provideRemoteAppRepository()
                .getUnreadFeeds()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getStatus()) {
                        // Only the response status is used; no feed data is kept, and the flag
                        // makes the presenter skip this request on later checks.
                        DataManager.setPendingCheckedBuzz(true);
                    }
                }, e -> Log.e(AppKeys.TAG, "checkUnreadFeeds: ===== " + e.getMessage(), e));
    }

    Disposable checkUnreadEvents() {
        return Injector.provideRemoteAppRepository()
                .getUnreadEvents()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getStatus()) {
                        // Same pattern as the feed check: a true status sets the event flag, which
                        // the presenter consults before calling again.
                        DataManager.setPendingCheckedEvent(true);
                    }
                }, e -> Log.e(AppKeys.TAG, "checkUnreadEvents: ===== " + e.getMessage(), e));
    }

    Disposable getCrushRequestCount() {
        return Injector.provideRemoteAppRepository()
                .getCrushRequestLeft()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(update -> {
                    // Both a true status and non-null data are required, so a successful response
                    // without data leaves the stored crush request count unchanged.
                    if (update.getStatus() && (update.getData() != null)) {
                        SessionManager.setUserCrushRequestCount(update.getData());
                    }
                }, e -> Log.e(AppKeys.TAG, "checkUnreadEvents: ===== " + e.getMessage(), e));
    }

    Disposable getBillingData() {
        return Injector.provideRemoteAppRepository()
                .getBillingAmount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Billing data is saved only when present; a null payload or an error keeps
                    // whatever was saved before.
                    if (response.getStatus() && (response.getData() != null)) {
                        DataManager.saveBillingData(response.getData());
                    }
                }, e -> Log.e(AppKeys.TAG, "getBillingData: ===== " + e.getMessage(), e));
    }

    Disposable getBlockedUsers() {
        return Injector.provideRemoteAppRepository()
                .getBlockedUsers()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(update -> {
                    // Both a true status and non-null data are required, so a successful response
                    // without data leaves the stored blocked users unchanged.
                    if (update.getStatus() && (update.getData() != null)) {
                        SessionManager.setBlockedUsers(update.getData());
                    }
                }, e -> Log.e(AppKeys.TAG, "getBlockedUsers: ===== " + e.getMessage(), e));
    }

    void generateDeviceToken(OnRequestFinishedListener listener) {
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> {
                    // A failed token task returns silently without calling onFailed, so no token
                    // is stored and the presenter tries again on its next token check.
                    if (!task.isSuccessful()) {
                        return;
                    }
                    listener.onDeviceTokenGenerationSuccess(task.getResult());
                });
    }

    /**
     * Stores the task's success as the registration flag, so a failed subscription writes false
     * and the presenter retries on its next check.
     */
    void doFirebaseTopicRegistration() {
        FirebaseMessaging.getInstance()
                .subscribeToTopic("general_information")
                .addOnCompleteListener(task ->
                        TokenManager.setRegisteredForTopic(task.isSuccessful()));
    }

    /**
     * Same as the general topic registration but for the second topic, with its own flag in
     * TokenManager.
     */
    void doFirebaseDeviceTopicRegistration() {
        FirebaseMessaging.getInstance()
                .subscribeToTopic("android")
                .addOnCompleteListener(task ->
                        TokenManager.setRegisteredForDeviceTopic(task.isSuccessful()));
    }
}
