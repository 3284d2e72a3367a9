/*
 * Relays the profile refresh between ProfileInteractor and the rest of the app without holding a
 * view. A successful fetch is written into SessionManager and announced with a
 * ChangeProfileImageEvent, and listeners redraw from the session. Failures are only logged.
 * Requests sit in a CompositeDisposable that onDestroy disposes.
 */
package com.calravex.app.vybe.features.shared.main.fragment.profile;

import android.util.Log;

import com.calravex.app.vybe.model.app.User;
import com.calravex.app.vybe.model.event.ChangeProfileImageEvent;
import com.calravex.app.vybe.utils.keys.AppKeys;
import com.calravex.app.vybe.utils.manager.SessionManager;

import io.reactivex.disposables.CompositeDisposable;

import org.greenrobot.eventbus.EventBus;

class ProfilePresenter implements ProfileInteractor.OnRequestFinishedListener {

    private final ProfileInteractor interactor;
    private final CompositeDisposable disposable;

    ProfilePresenter(ProfileInteractor interactor) {
        this.interactor = interactor;
        this.disposable = new CompositeDisposable();
    }

    void onDestroy() {
        // Disposing cancels a refresh still in flight, so its callbacks do not run afterwards.
        if (!disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    void updateUserProfile() {
        disposable.add(interactor.updateUserProfile(this));
    }

    @Override
    public void onRequestSuccess(User user) {
        // The session is updated before the event is posted, so subscribers reading SessionManager
        // see the new values.
        SessionManager.updateUserStatus(user);
        // Sent with post rather than postSticky, so only subscribers registered at this moment
        // receive it.
        EventBus.getDefault().post(new ChangeProfileImageEvent());
    }

    @Override
    public void onRequestFailed(String e) {
        // Failures are only logged, and the screen keeps showing the cached session values.
        Log.e(AppKeys.TAG, "updateUserProfile onRequestFailed : " + e);
    }
}
