/*
 * Keeps the paging state between the activity and the interactor. pageNo starts at 1 and advances
 * only after a non-empty page. firstBatch records the kind of the latest request and is passed
 * back with each result. onDestroy drops the view and disposes all requests.
 */
package com.calravex.app.vybe.features.shared.userlikes;

import com.calravex.app.vybe.model.app.User;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

class UserLikesPresenter implements UserLikesInteractor.OnLoadSwipeUsersFinishedListener {

    private UserLikesView userLikesView;
    private UserLikesInteractor userLikesInteractor;
    private CompositeDisposable disposable;
    private int pageNo;
    /**
     * One shared field, so each result is reported with the flag of the most recent request.
     */
    private boolean firstBatch;

    UserLikesPresenter(UserLikesView userLikesView, UserLikesInteractor interactor) {
        this.userLikesView = userLikesView;
        this.userLikesInteractor = interactor;
        this.disposable = new CompositeDisposable();
        this.pageNo = 1;
    }

    void onDestroy() {
        userLikesView = null;
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    void getUserLikes(boolean firstBatch) {
        this.firstBatch = firstBatch;
        // Only a first-page request shows the full-screen progress bar.
        if (firstBatch && userLikesView != null) userLikesView.showProgressBar();
        disposable.add(userLikesInteractor.getUserLikes(this, pageNo));
    }

    void doLikeUser(String userId) {
        disposable.add(userLikesInteractor.likeSwipeUser(userId));
    }

    @Override
    public void onRequestSuccess(List<User> data) {
        if (userLikesView == null) return;

        // A null list is treated as a failure with the generic message.
        if (data == null) {
            onRequestFailed("Something went wrong! Please try again.");
        } else if (data.isEmpty()) {
            userLikesView.showUserLikesEmptyState(firstBatch);
        } else {
            // The page number advances before the data is shown. For example, after page 1 returns
            // items pageNo becomes 2; an empty page leaves it unchanged, so the next request asks
            // for the same page.
            ++pageNo;
            userLikesView.showUserLikesData(data, firstBatch);
        }
    }

    @Override
    public void onRequestFailed(String errorMsg) {
        if (userLikesView != null) userLikesView.showErrorView(errorMsg, firstBatch);
    }
}
