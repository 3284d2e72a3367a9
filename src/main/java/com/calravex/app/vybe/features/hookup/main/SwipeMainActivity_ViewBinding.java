package com.calravex.app.vybe.features.hookup.main;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calravex.app.vybe.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Binds views and click handlers for SwipeMainActivity. Every view listed here is required, so a
 * layout missing any of these ids fails when binding runs.
 */
public class SwipeMainActivity_ViewBinding implements Unbinder {
  private SwipeMainActivity target;

  private View actionBarEventView;
  private View actionBarBuzzView;
  private View actionBarFilterView;

  public SwipeMainActivity_ViewBinding(SwipeMainActivity target) {
    // Without an explicit root, views are looked up from the window's decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public SwipeMainActivity_ViewBinding(SwipeMainActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", AppCompatTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.action_bar_event, "field 'actionBarEvent' and method 'clickEventButton'");
    target.actionBarEvent = view;
    actionBarEventView = view;
    // The debouncing listener drops taps that arrive within the same frame as an earlier tap, so a
    // quick double tap does not start a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEventButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_bar_buzz, "field 'actionBarFeeds' and method 'clickVybeBuzzButton'");
    target.actionBarFeeds = view;
    actionBarBuzzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickVybeBuzzButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_bar_filter, "field 'actionBarFilter' and method 'filterButton'");
    target.actionBarFilter = view;
    actionBarFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filterButton();
      }
    });
    target.unreadEventIndicatorView = Utils.findRequiredView(source, R.id.unreadEventIndicatorView, "field 'unreadEventIndicatorView'");
    target.unreadBuzzIndicatorView = Utils.findRequiredView(source, R.id.unreadBuzzIndicatorView, "field 'unreadBuzzIndicatorView'");
    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", BottomNavigationView.class);
  }

  @Override
  public void unbind() {
    SwipeMainActivity target = this.target;
    // Unbinding twice throws an exception. The target is cleared first so that a second call fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.actionBarEvent = null;
    target.actionBarFeeds = null;
    target.actionBarFilter = null;
    target.unreadEventIndicatorView = null;
    target.unreadBuzzIndicatorView = null;
    target.navigation = null;

    // Click listeners are removed from the views so they no longer hold a reference to the
    // activity after unbinding.
    actionBarEventView.setOnClickListener(null);
    actionBarEventView = null;
    actionBarBuzzView.setOnClickListener(null);
    actionBarBuzzView = null;
    actionBarFilterView.setOnClickListener(null);
    actionBarFilterView = null;
  }
}
