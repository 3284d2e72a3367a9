/*
 * The screen-side contract that SwipePresenter drives: loading, content, empty and error states of
 * the card stack, profile navigation, and crush-request dialogs. updateSwipeUsersContent receives
 * cleanList true for a first batch.
 */
package com.calravex.app.vybe.features.hookup.main.fragment;

import com.calravex.app.vybe.model.app.User;

import java.util.List;

public interface SwipeView {

  void showLoadingSwipeUsersProgress();

  void updateSwipeUsersContent(List<User> dataList, boolean cleanList);

  void showSwipeUsersContentViews();

  void showSwipeUsersError(String errorMessage);

  void showSwipeUsersEmpty();

  void navigateToSwipeProfileScreen(User cardProfile);

  void showProgressDialog(boolean isVisible);

  void crushRequestSuccessDialog();

  void showErrorDialog(String message);
}
