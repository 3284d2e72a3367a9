/*
 * Drives the shared-profile screen. The fetch, block, unblock and crush actions show progress and
 * then hand their request to the interactor, whose main-thread callbacks pick what the view shows.
 * destroy clears the view reference and cancels the tracked requests, so no action should be
 * called after it.
 */
package com.calravex.app.vybe.features.hookup.sharedprofile;

import com.calravex.app.vybe.model.app.User;
import com.calravex.app.vybe.model.event.NewMatchEvent;
import com.calravex.app.vybe.model.response.CrushRequest;
import com.calravex.app.vybe.model.response.MatchResponse;
import com.calravex.app.vybe.utils.manager.SessionManager;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Keeps every subscription in one CompositeDisposable so destroy() can cancel any request still
 * running, but the like and the nope: the screen closes right after them, and they outlive it.
 */
class SharedProfilePresenter implements SharedProfileInteractor.OnRequestFinishedListener {
    private SharedProfileView sharedProfileView;
    private final SharedProfileInteractor sharedProfileInteractor;
    private final CompositeDisposable disposable;

    SharedProfilePresenter(SharedProfileView sharedProfileView, SharedProfileInteractor sharedProfileInteractor) {
        this.sharedProfileView = sharedProfileView;
        this.sharedProfileInteractor = sharedProfileInteractor;
        disposable = new CompositeDisposable();
    }

    /**
     * The view is dropped before disposing, so a callback from a request outside the composite
     * must not need it; onLikeUserSuccess posts an event instead.
     */
    void destroy() {
        sharedProfileView = null;
        if (!disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    void fetchUserProfile(String userId) {
        sharedProfileView.showProgress(true);
        disposable.add(sharedProfileInteractor.fetchUserProfile(userId, this));
    }

    void blockUser(User user) {
        sharedProfileView.showProgress(true);
        disposable.add(sharedProfileInteractor.blockUser(user, this));
    }

    void unblockUser(User user) {
        sharedProfileView.showProgress(true);
        disposable.add(sharedProfileInteractor.unblockUser(user, this));
    }

    void likeSwipeUser(String userId) {
        sharedProfileInteractor.likeSwipeUser(userId, this);
    }

    void dislikeSwipeUser(String userId) {
        sharedProfileInteractor.dislikeSwipeUser(userId);
    }

    void sendVybeCrushRequest(int userId, String message) {
        sharedProfileView.showProgress(true);
        disposable.add(sharedProfileInteractor.sendVybeCrushRequest(userId, message, this));
    }

    @Override
    public void onSuccess(User user) {
        // A null user becomes the generic failure, which also closes the screen through onFailed.
        if (user == null) {
            onFailed("Something went wrong! Please try again.");
            return;
        }
        // A fetched user whose id is in the cached blocked list gets the blocked dialog instead of
        // the profile. After unblockUser removes the id, the same user falls through to
        // showProfileContent.
        List<User> userList = SessionManager.getBlockedUsers();
        for (User blockedUser : userList) {
            if (blockedUser.getId() == user.getId()) {
                sharedProfileView.showProgress(false);
                sharedProfileView.showBlockedUserDialog(user);
                return;
            }
        }
        sharedProfileView.showProgress(false);
        sharedProfileView.showProfileContent(user);
    }

    @Override
    public void onFailed(String errorMessage) {
        sharedProfileView.showProgress(false);
        sharedProfileView.showErrorMessage(errorMessage);
        sharedProfileView.dismissActivity();
    }

    @Override
    public void onBlockRequestSuccess() {
        if (sharedProfileView == null) return;
        sharedProfileView.showProgress(false);
        sharedProfileView.blockUserDialog();
    }

    @Override
    public void onLikeUserSuccess(MatchResponse matchResponse) {
        // The match goes to the default EventBus rather than to the view, so subscribers still
        // receive it after this screen is gone; a null match posts nothing.
        if (matchResponse != null) {
            EventBus.getDefault().post(new NewMatchEvent(matchResponse, 0));
        }
    }

    @Override
    public void onCrushRequestSuccess(CrushRequest crushRequest) {
        if (sharedProfileView == null) return;
        // A null result still means the request was sent; only the count is then kept.
        //Update the amount of crush request available to the user.
        if (crushRequest != null) SessionManager.setUserCrushRequestCount(crushRequest.getRequestsLeft());
        sharedProfileView.showProgress(false);
        sharedProfileView.crushRequestSuccessDialog();
    }

    @Override
    public void onCrushRequestFailed(String message) {
        // Unlike onFailed, this leaves the screen open after showing the message.
        if (sharedProfileView != null) {
            sharedProfileView.showProgress(false);
            sharedProfileView.showErrorMessage(message);
        }
    }
}
