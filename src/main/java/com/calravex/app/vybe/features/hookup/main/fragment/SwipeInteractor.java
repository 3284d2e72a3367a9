/*
 * Runs the network calls behind the swipe screen through the remote repository that Injector
 * supplies. Each call subscribes on the io scheduler and delivers its result on the Android main
 * thread. Each method returns the Disposable so the caller can cancel it. The user fetch and the
 * crush request turn a false server status or a thrown error into a failure callback with a
 * message. Like and location conversion call back only on success, and dislike only logs.
 */
package com.calravex.app.vybe.features.hookup.main.fragment;

import android.util.Log;

import com.calravex.app.vybe.injector.Injector;
import com.calravex.app.vybe.model.app.User;
import com.calravex.app.vybe.model.response.CrushRequest;
import com.calravex.app.vybe.model.response.LocationResponse;
import com.calravex.app.vybe.model.response.MatchResponse;
import com.calravex.app.vybe.utils.keys.AppKeys;
import com.calravex.app.vybe.utils.manager.SessionManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.HttpException;

class SwipeInteractor {

  /**
   * The caller implements these callbacks, and every one of them runs on the main thread because
   * of observeOn.
   */
  interface OnLoadSwipeUsersFinishedListener {
    void onSwipeUserDataSuccess(List<User> dataList);

    void onSwipeRequestFailed(String errorMessage);

    void onLikeUserSuccess(MatchResponse matchResponse);

    void onConvertUserLocationSuccess(LocationResponse locationResponse);

    void onCrushRequestSuccess(CrushRequest crushResponse);

    void onCrushRequestFailed(String errorMessage);
  }

  /**
   * pageNo and seeder are sent as given. The last known lat/long is read from SessionManager when
   * this method is called, not when the request runs.
   */
  Disposable fetchPaginatedSwipeUsers(final OnLoadSwipeUsersFinishedListener listener, int pageNo, int seeder) {
    return Injector.provideRemoteAppRepository().getPaginatedSwipeUsers(pageNo, seeder, SessionManager.getUserLastKnowLatLong())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(result -> {
          // The status flag in the response body decides success, not the HTTP code. On false, the
          // server's own msg is passed on as the error text.
          if (result.getStatus()) {
            // The user list sits one level down, inside the response's data object.
            listener.onSwipeUserDataSuccess(result.getData().getData());
          } else {
            listener.onSwipeRequestFailed(result.getMsg());
          }
        }, throwable -> {
          // An HttpException means the server answered with an error code. Any other throwable,
          // such as a network or parsing failure, gets the generic text. Both are logged after the
          // listener is told.
          if (throwable instanceof HttpException) {
            listener.onSwipeRequestFailed("Error communicating with the server.");
          } else {
            listener.onSwipeRequestFailed("Something went wrong! Please try again.");
          }
          Log.e(AppKeys.TAG, "fetchSwipeUsers: " + throwable.getMessage(), throwable);
        });
  }

  /**
   * Only a true status reaches the listener. A false status is dropped silently and an error is
   * only logged, so the caller gets no failure callback for likes.
   */
  Disposable likeSwipeUser(final String swipeUserId, final OnLoadSwipeUsersFinishedListener listener) {
    return Injector.provideRemoteAppRepository().likeUser(swipeUserId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(result -> {
          if (result.getStatus()) {
            listener.onLikeUserSuccess(result.getMatch());
          }
        }, throwable -> Log.e(AppKeys.TAG, "likeSwipeUser: " + throwable.getMessage(), throwable));
  }

  /**
   * Takes no listener, so the outcome is seen only in the log.
   */
  Disposable dislikeSwipeUser(String swipeUserId) {
    return Injector.provideRemoteAppRepository().dislikeUser(swipeUserId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(result -> Log.d(AppKeys.TAG, "dislikeSwipeUser: success"),
            throwable -> Log.e(AppKeys.TAG, "dislikeSwipeUser: " + throwable.getMessage(), throwable));
  }

  /**
   * Sends the same last known lat/long that the user fetch uses and asks the repository to turn it
   * into an address.
   */
  Disposable convertUserLocation(final OnLoadSwipeUsersFinishedListener listener) {
    return Injector.provideRemoteAppRepository().getAddressFromLocation(SessionManager.getUserLastKnowLatLong())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(result -> {
          if (result.getStatus()) {
            listener.onConvertUserLocationSuccess(result.getLocation());
          }
        }, throwable -> Log.e(AppKeys.TAG, "convertUserLocation: " + throwable.getMessage(), throwable));
  }

  /**
   * Uses the same status and error mapping as the user fetch, but reports through the crush
   * callbacks.
   */
  Disposable sendVybeCrushRequest(int userId, String message, final OnLoadSwipeUsersFinishedListener listener) {
    return Injector.provideRemoteAppRepository().sendCrushRequest(userId, message)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(result -> {
          if (result.getStatus()) {
            listener.onCrushRequestSuccess(result.getData());
          } else {
            listener.onCrushRequestFailed(result.getMsg());
          }
        }, throwable -> {
          if (throwable instanceof HttpException) {
            listener.onCrushRequestFailed("Error communicating with the server.");
          } else {
            listener.onCrushRequestFailed("Something went wrong! Please try again.");
          }
          Log.e(AppKeys.TAG, "sendVybeCrushRequest: " + throwable.getMessage(), throwable);
        });
  }

}
