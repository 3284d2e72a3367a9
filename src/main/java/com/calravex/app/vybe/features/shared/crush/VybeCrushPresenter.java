/*
 * Mediates between a VybeCrushView and a VybeCrushInteractor. The request methods show progress on
 * the view, start the interactor call with this presenter as the listener, and collect the
 * returned Disposable. The callbacks check that the view is still attached before touching it.
 * onDestroy nulls the view and disposes every pending call. The request methods must not be called
 * after onDestroy, because they use the view without a null check.
 */
package com.calravex.app.vybe.features.shared.crush;

import com.calravex.app.vybe.model.app.Crush;
import com.calravex.app.vybe.model.app.User;
import com.calravex.app.vybe.utils.manager.RefreshManager;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class VybeCrushPresenter implements VybeCrushInteractor.OnRequestFinishedListener {

    private VybeCrushView vybeCrushView;
    private final VybeCrushInteractor vybeCrushInteractor;
    private final CompositeDisposable disposable;

    public VybeCrushPresenter(VybeCrushView vybeCrushView, VybeCrushInteractor vybeCrushInteractor) {
        this.vybeCrushView = vybeCrushView;
        this.vybeCrushInteractor = vybeCrushInteractor;
        this.disposable = new CompositeDisposable();
    }

    public void onDestroy() {
        vybeCrushView = null;
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public void getPendingCrushRequest() {
        vybeCrushView.showProgress();
        disposable.add(vybeCrushInteractor.getPendingCrushRequest(this));
    }

    public void getSentRequests() {
        vybeCrushView.showProgress();
        disposable.add(vybeCrushInteractor.getSentRequests(this));
    }

    public void rejectRequest(int crushId) {
        disposable.add(vybeCrushInteractor.rejectRequest(crushId));
    }

    public void acceptRequest(int crushId) {
        vybeCrushView.showProgressDialog(true);
        disposable.add(vybeCrushInteractor.acceptRequest(crushId, this));
    }

    public void updateChatConversationId(int matchedUserId, String conversationId) {
        disposable.add(vybeCrushInteractor.updateChatConversationId(matchedUserId, conversationId));
    }

    @Override
    public void onFailed(String msg) {
        if (vybeCrushView != null) {
            vybeCrushView.showErrorMessage(msg);
            vybeCrushView.showErrorView();
        }
    }

    @Override
    public void onGetRequestSuccess(List<Crush> data) {
        if (vybeCrushView == null) return;
        // A successful status with null data is treated as a failure, showing the generic message
        // and the error view.
        if (data == null) {
            onFailed("Something went wrong! Please try again.");
            return;
        }

        // An empty list is a valid result and gets the empty-data view rather than the error view.
        if (data.isEmpty()) {
            vybeCrushView.showEmptyDataView();
        } else {
            vybeCrushView.showDataContent(data);
        }
    }

    @Override
    public void onReplyRequestSuccess(User user) {
        if (vybeCrushView == null) return;
        if (user == null) {
            onReplyRequestFailed("Something went wrong! Please try again.");
            return;
        }

        // Flags the matched list for refresh, then hides the progress dialog opened by
        // acceptRequest and shows the match dialog for the returned user.
        RefreshManager.setRefreshMatchedList(true);
        vybeCrushView.showProgressDialog(false);
        vybeCrushView.showMatchDialog(user);
    }

    @Override
    public void onReplyRequestFailed(String msg) {
        if (vybeCrushView != null) {
            vybeCrushView.showProgressDialog(false);
            vybeCrushView.showErrorMessage(msg);
        }
    }
}
