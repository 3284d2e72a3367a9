/*
 * Sits between SwipeView and SwipeInteractor: it starts the fetches and actions, receives their
 * callbacks, and updates the view or posts EventBus events. It keeps the paging state, pageNo and
 * seeder. The constructor restores both from SessionManager and onDestroy saves them, so the
 * discover list resumes where it stopped. All subscriptions go into one CompositeDisposable, which
 * onDestroy disposes. The firstBatch flag decides whether an empty page or a failure is shown to
 * the user.
 */
package com.calravex.app.vybe.features.hookup.main.fragment;

import android.text.TextUtils;

import com.calravex.app.vybe.model.app.User;
import com.calravex.app.vybe.model.event.AccountBlockedEvent;
import com.calravex.app.vybe.model.event.ConvertLocationEvent;
import com.calravex.app.vybe.model.event.NewMatchEvent;
import com.calravex.app.vybe.model.response.CrushRequest;
import com.calravex.app.vybe.model.response.LocationResponse;
import com.calravex.app.vybe.model.response.MatchResponse;
import com.calravex.app.vybe.utils.manager.SessionManager;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class SwipePresenter implements SwipeInteractor.OnLoadSwipeUsersFinishedListener {

  private SwipeView view;
  private final SwipeInteractor interactor;
  private final CompositeDisposable disposable;
  /**
   * Each fetch overwrites this flag and the callbacks read it, so overlapping fetches share the
   * value set by the most recent call.
   */
  private boolean firstBatch;
  private int pageNo;
  private int seeder;

  SwipePresenter(SwipeView view, SwipeInteractor interactor) {
    this.view = view;
    this.interactor = interactor;
    this.disposable = new CompositeDisposable();
    this.pageNo = SessionManager.getUserLastDiscoverPage();
    this.seeder = SessionManager.getUserLastSeeder();
  }

  void onDestroy() {
    this.view = null;
    // pageNo is one past the last page that loaded, so stepping back one makes the next session
    // request that page again. For example, after pages 1 and 2 load, pageNo is 3 and 2 is saved.
    // It never drops below 1.
    if (pageNo > 1) {
      pageNo--;
    }
    SessionManager.setUserLastDiscoverPage(pageNo);
    SessionManager.setUserLastSeeder(seeder);
    // Disposing cancels requests still in flight, so their callbacks are not delivered after the
    // view has been cleared.
    if (disposable != null && !disposable.isDisposed()) disposable.dispose();
  }

  void resetDiscoverPage() {
    this.pageNo = 1;
    // The new seeder is drawn from 0 to 999 inclusive and is sent with every later page request.
    this.seeder = new Random().nextInt(1000);
  }

  /**
   * cleanList true starts a first batch: it shows the loading progress and lets empty and error
   * states reach the view.
   */
  void fetchSwipeUsersData(boolean cleanList) {
    this.firstBatch = cleanList;
    if (firstBatch) {
      view.showLoadingSwipeUsersProgress();
    }
    // pageNo is not advanced here; only a non-empty successful page advances it.
    disposable.add(interactor.fetchPaginatedSwipeUsers(this, pageNo, seeder));
  }

  void likeSwipeUser(String swipeUserId) {
    disposable.add(interactor.likeSwipeUser(swipeUserId, this));
  }

  void dislikeSwipeUser(String swipeUserId) {
    disposable.add(interactor.dislikeSwipeUser(swipeUserId));
  }

  void convertUserLocation() {
    disposable.add(interactor.convertUserLocation(this));
  }

  void sendVybeCrushRequest(int userId, String message) {
    // Either crush callback hides this dialog again.
    view.showProgressDialog(true);
    disposable.add(interactor.sendVybeCrushRequest(userId, message, this));
  }

  @Override
  public void onSwipeUserDataSuccess(List<User> dataList) {
    if (dataList != null) {
      // On a later batch an empty page is ignored and pageNo stays the same, so the next fetch
      // asks for the same page.
      if (dataList.isEmpty()) {
        if (firstBatch) {
          view.showSwipeUsersEmpty();
        }
      } else {
        view.updateSwipeUsersContent(dataList, firstBatch);
        pageNo++;
      }
    } else {
      if (firstBatch) {
        view.showSwipeUsersError("Something went wrong! Please try again.");
      }
    }
  }

  @Override
  public void onSwipeRequestFailed(String errorMessage) {
    // Failures on later batches are not shown, but the blocked-account check below still runs for
    // every failure.
    if (firstBatch) {
      view.showSwipeUsersError(errorMessage);
    }
    // The check is a substring match on the server's message text.
    if (errorMessage.contains("Your account has been blocked")) {
      EventBus.getDefault().post(new AccountBlockedEvent(true));
    }
  }

  @Override
  public void onLikeUserSuccess(MatchResponse matchResponse) {
    if (matchResponse != null) {
      EventBus.getDefault().post(new NewMatchEvent(matchResponse, 0));
    }
  }

  @Override
  public void onCrushRequestSuccess(CrushRequest crushRequest) {
    // The view is null after onDestroy, and then the result is dropped.
    if (view == null) return;
    // A null result still means the request was sent; only the count is then kept.
    if (crushRequest != null) SessionManager.setUserCrushRequestCount(crushRequest.getRequestsLeft());
    view.showProgressDialog(false);
    view.crushRequestSuccessDialog();
  }

  @Override
  public void onCrushRequestFailed(String errorMessage) {
    if (view != null) {
      view.showProgressDialog(false);
      view.showErrorDialog(errorMessage);
    }
  }

  @Override
  public void onConvertUserLocationSuccess(LocationResponse locationResponse) {
    // Area and country are stored separately and only when non-empty. Only the area is broadcast
    // as a ConvertLocationEvent.
    if (locationResponse == null) return;
    if (!TextUtils.isEmpty(locationResponse.getArea())) {
      SessionManager.setUserLastKnowAddress(locationResponse.getArea());
      EventBus.getDefault().post(new ConvertLocationEvent(locationResponse.getArea()));
    }
    if (!TextUtils.isEmpty(locationResponse.getCountry())) {
      SessionManager.setUserLastKnowCountry(locationResponse.getCountry());
    }
  }
}
