/*
 * Connects MapsLocationActivity's layout views to its field and click handlers, and undoes that on
 * unbind. The constructor looks up each required view by id, keeps it for later detaching and
 * attaches a debouncing click listener. The search text view and the search button both trigger
 * the same search handler.
 */
package com.calravex.app.vybe.features.shared.map;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calravex.app.vybe.R;

public class MapsLocationActivity_ViewBinding implements Unbinder {
  private MapsLocationActivity target;

  private View searchQueryClickView;

  private View backButtonView;

  private View searchButtonView;

  public MapsLocationActivity_ViewBinding(MapsLocationActivity target) {
    // Without an explicit source, views are looked up from the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MapsLocationActivity_ViewBinding(final MapsLocationActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.searchQueryView, "field 'searchQueryView' and method 'onSearchButtonClicked'");
    target.searchQueryView = Utils.castView(view, R.id.searchQueryView, "field 'searchQueryView'", AppCompatTextView.class);
    searchQueryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_button, "method 'onBackButtonClicked'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_button, "method 'onSearchButtonClicked'");
    searchButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MapsLocationActivity target = this.target;
    // A second unbind throws instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchQueryView = null;

    // Listeners are detached from the stored views so those views no longer reference the
    // activity.
    searchQueryClickView.setOnClickListener(null);
    searchQueryClickView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    searchButtonView.setOnClickListener(null);
    searchButtonView = null;
  }
}
