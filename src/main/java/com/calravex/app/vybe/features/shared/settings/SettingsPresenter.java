package com.calravex.app.vybe.features.shared.settings;

import android.text.TextUtils;

import com.calravex.app.vybe.model.app.UserSettings;
import com.calravex.app.vybe.model.event.ChangeProfileImageEvent;
import com.calravex.app.vybe.model.request.SettingsRequestBody;
import com.calravex.app.vybe.utils.manager.PreferenceManager;
import com.calravex.app.vybe.utils.manager.SessionManager;
import com.calravex.app.vybe.utils.manager.TokenManager;

import io.reactivex.disposables.CompositeDisposable;

import org.greenrobot.eventbus.EventBus;

/**
 * Drives the settings and account requests for SettingsActivity and FilterActivity; every request
 * is held in one CompositeDisposable so onDestroy cancels them all.
 */
public class SettingsPresenter implements SettingsInteractor.OnRequestCompletedListener {

    /**
     * Not final because onDestroy clears it; every callback that touches the screen checks it for
     * null first.
     */
    private SettingsView view;
    private final SettingsInteractor interactor;
    private final CompositeDisposable disposable;

    public SettingsPresenter(SettingsView view, SettingsInteractor interactor) {
        this.view = view;
        this.interactor = interactor;
        this.disposable = new CompositeDisposable();
    }

    public void onDestroy() {
        view = null;
        // A disposed CompositeDisposable stays disposed and disposes anything added later at once,
        // so this presenter cannot be reused after onDestroy.
        if (!disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * MainPresenter stores the settings at start-up, so the server is only asked when that has not
     * happened yet.
     */
    public void checkUserSettings() {
        // view is used here without a null check, as in the other request methods, so these must
        // only run before onDestroy.
        if (PreferenceManager.isUserSettingsLoaded()) {
            view.updateUserSettingsUI();
            return;
        }
        view.showProgress(true);
        disposable.add(interactor.getUserSettings(this));
    }

    public void doUpdateUserSettings(SettingsRequestBody body) {
        view.showProgress(true);
        disposable.add(interactor.updateUserSettings(body, this));
    }

    public void logoutUser() {
        String token = TokenManager.getToken();
        // A token the server never confirmed has nothing to remove there.
        if (TextUtils.isEmpty(token) || !TokenManager.isServerReceivedAccessToken()) {
            onLogoutSuccess();
            return;
        }
        view.showProgress(true);
        disposable.add(interactor.unSetFirebaseToken(token, this));
    }

    public void deleteUserAccount() {
        view.showProgress(true);
        disposable.add(interactor.deleteUserAccount(this));
    }

    public void restorePurchase() {
        view.showProgress(true);
        disposable.add(interactor.checkLastTransaction(this));
    }

    @Override
    public void onSettingsFetched(UserSettings settings) {
        // A result that arrives after the screen has closed is dropped without caching, so the
        // next check asks the server again.
        if (view == null) return;
        // A null body is handled like a failed fetch, with a generic message.
        if (settings == null) {
            onFetchSettingsFailed("Something went wrong! Please try again.");
            return;
        }
        // Also sets the loaded flag, so later screens use the cache.
        PreferenceManager.setUserPreference(settings);
        view.showProgress(false);
        view.updateUserSettingsUI();
    }

    @Override
    public void onFetchSettingsFailed(String message) {
        if (view != null) {
            view.showProgress(false);
            view.showFetchSettingsError(message);
        }
    }

    /**
     * The preferences are not written here: FilterActivity completes the unchanged location from
     * the stored values before writing, and a write of the partial body here would erase those first.
     */
    @Override
    public void onSettingsUpdated() {
        if (view == null) return;
        view.showProgress(false);
        view.logAppFlyerEvent();
        view.showUpdateSettingsSuccess();
    }

    @Override
    public void onLogoutSuccess() {
        // The server side is done, so the local session ends even if the screen has gone.
        SessionManager.logoutUser();
        if (view != null) {
            view.showProgress(false);
            view.logoutUser();
        }
    }

    /**
     * Stored and announced as CardPaymentPresenter does after a verified payment.
     */
    @Override
    public void onPurchaseRestored() {
        // Done before the view check, so the paid status is kept even if the screen has closed.
        SessionManager.updateUserPaymentStatus();
        // Sticky, so a screen that registers later still receives the change.
        EventBus.getDefault().postSticky(new ChangeProfileImageEvent());
        if (view != null) {
            view.showProgress(false);
            view.showRestorePurchaseDialog();
        }
    }

    @Override
    public void onRequestFailed(String message) {
        if (view != null) {
            view.showProgress(false);
            view.showSettingsRequestFailed(message);
        }
    }
}
