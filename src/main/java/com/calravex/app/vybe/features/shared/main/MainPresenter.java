/*
 * Connects MainView to MainInteractor and receives the interactor's callbacks, adding every
 * returned Disposable to one CompositeDisposable that onDestroy disposes. Several check methods
 * first read a flag from a manager class, so one-time requests run only until the interactor
 * records success. A vybe search shows progress and calls startUserVibe; a match goes straight to
 * processFoundVybeLogic, otherwise endUserVibe runs after three seconds and its match is processed
 * the same way, ending in a NewMatchEvent on the default EventBus.
 */
package com.calravex.app.vybe.features.shared.main;

import android.os.Handler;
import android.text.TextUtils;

import com.calravex.app.vybe.model.app.User;
import com.calravex.app.vybe.model.app.UserSettings;
import com.calravex.app.vybe.model.event.NewMatchEvent;
import com.calravex.app.vybe.model.response.MatchResponse;
import com.calravex.app.vybe.utils.manager.DataManager;
import com.calravex.app.vybe.utils.manager.DeviceManager;
import com.calravex.app.vybe.utils.manager.PreferenceManager;
import com.calravex.app.vybe.utils.manager.SessionManager;
import com.calravex.app.vybe.utils.manager.TokenManager;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class MainPresenter implements MainInteractor.OnRequestFinishedListener {

    /**
     * Nulled in onDestroy; processFoundVybeLogic and onFailed check for null before touching it
     * because responses can arrive after the screen is gone.
     */
    private MainView view;
    private final MainInteractor interactor;
    private final CompositeDisposable disposable;

    public MainPresenter(MainView view, MainInteractor interactor) {
        this.view = view;
        this.interactor = interactor;
        disposable = new CompositeDisposable();
    }

    public void onDestroy() {
        view = null;
        // RxJava keeps a disposed CompositeDisposable disposed, and any Disposable added to it
        // afterwards is disposed immediately.
        if (!disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public void getBillingData() {
        disposable.add(interactor.getBillingData());
    }

    public void getBlockedUsers() {
        disposable.add(interactor.getBlockedUsers());
    }

    public void updateChatConversationId(int matchId, String conversationId) {
        disposable.add(interactor.updateChatConversationId(matchId, conversationId));
    }

    public void checkFirebaseTopicRegistration() {
        // Each topic is subscribed only while its flag is false; the interactor writes the flag
        // from the task result.
        if (!TokenManager.isRegisteredForTopic()) {
            interactor.doFirebaseTopicRegistration();
        }

        if (!TokenManager.isRegisteredForDeviceTopic()) {
            interactor.doFirebaseDeviceTopicRegistration();
        }
    }

    //check to send token to server
    public void checkFireBaseDeviceToken() {
        // No work when the server already has the token; otherwise an empty stored token triggers
        // Firebase generation, whose callback stores and sends it, while a stored token is sent
        // directly.
        if (!TokenManager.isServerReceivedAccessToken()) {
            String token = TokenManager.getToken();

            if (TextUtils.isEmpty(token)){
                interactor.generateDeviceToken(this);
            } else {
                sendDeviceTokenToServer(token);
            }
        }
    }

    private void sendDeviceTokenToServer(String token) {
        disposable.add(interactor.sendTokenToServer(token));
    }

    public void updateUserSettings() {
        disposable.add(interactor.getUserSettingsPreference(this));
    }

    public void checkUserPhoneNumber() {
        if (TextUtils.isEmpty(SessionManager.getUserPhoneNumber())) {
            view.showVerifyPhoneNumberDialog();
        }
    }

    public void updateUserVerifiedNumber(String number) {
        Map<String, RequestBody> params = getRequestParams(number);
        disposable.add(interactor.updateUserPhoneNumber(params));
    }

    private Map<String, RequestBody> getRequestParams(String number) {
        Map<String, RequestBody> map = new HashMap<>();
        // Builds a single form part keyed "phone" holding the number, in the map shape
        // updateUserProfile expects.
        map.put("phone", RequestBody.create(number, MultipartBody.FORM));
        return map;
    }

    /**
     * The phone dialog is dismissed and progress shown before the request, so each outcome must
     * later hide progress, either through processFoundVybeLogic or onFailed.
     */
    public void doBeginVybeSearch() {
        if (view == null) return;
        view.dismissVybePhoneDialog();
        view.showProgress(true);
        disposable.add(interactor.startUserVibe(this));
    }

    private void processFoundVybeLogic(User user, MatchResponse matchResponse) {
        if (view == null) return;

        // A missing match is treated as a failure, which hides progress and shows the generic
        // retry message.
        if (matchResponse == null) {
            onFailed("Something went wrong! Please try again.");
            return;
        }

        view.showProgress(false);
        view.doVibrateUserPhone();

        // The user from the response is attached to the match before it is posted as a
        // NewMatchEvent.
        matchResponse.setUser(user);
        EventBus.getDefault().post(new NewMatchEvent(matchResponse, 1));
    }

    private void doBeginEndVybeTimer(int vibeId){
        // The no-argument Handler uses the current thread's Looper; this runs from a main-thread
        // callback, so endUserVibe is requested on the main thread 3000 ms, that is 3 seconds,
        // later.
        new Handler().postDelayed(() -> doEndServerVibeMatch(vibeId), 3000);
    }

    private void doEndServerVibeMatch(int vibeId) {
        disposable.add(interactor.endUserVibe(vibeId, this));
    }

    public void checkDeviceInfoSaved() {
        if (!DeviceManager.getSentDeviceInfo()) {
            disposable.add(interactor.setDeviceInfo());
        }
    }

    public void setUserLastSeen() {
        disposable.add(interactor.setUserLastSeen());
    }

    public void checkUnreadFeeds() {
        if(!DataManager.isPendingCheckedBuzz()) {
            disposable.add(interactor.checkUnreadFeeds());
        }
    }

    public void checkUnreadEvents() {
        if(!DataManager.isPendingCheckedEvent()) {
            disposable.add(interactor.checkUnreadEvents());
        }
    }

    public void getCrushRequestCount() {
        disposable.add(interactor.getCrushRequestCount());
    }

    /* Interface Callback Requests */

    @Override
    public void onDeviceTokenGenerationSuccess(String deviceToken) {
        //store token locally
        TokenManager.storeToken(deviceToken);
        //send device token to server
        sendDeviceTokenToServer(deviceToken);
    }

    @Override
    public void onUserSettingsSuccess(UserSettings settings) {
        if (settings != null) {
            PreferenceManager.setUserPreference(settings);
        }
    }

    @Override
    public void onStartVybeResponse(User user, int vibeId, MatchResponse matchResponse) {
        // A null user means the start call found no match, so the returned vibe id is ended after
        // the delay; for example, vibe id 42 leads to endUserVibe(42) three seconds later.
        if (user == null) {
            doBeginEndVybeTimer(vibeId);
        } else {
            processFoundVybeLogic(user, matchResponse);
        }
    }

    @Override
    public void onEndVybeSuccess(User user, MatchResponse matchResponse) {
        // The end call's match goes through the same checks as a direct match, so a null match
        // there is also reported as a failure.
        processFoundVybeLogic(user, matchResponse);
    }

    @Override
    public void onFailed(String message) {
        if (view != null) {
            view.showProgress(false);
            view.showRequestError(message);
        }
    }
}
