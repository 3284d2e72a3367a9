/*
 * Wires FeedsActivity's list, progress bars, empty and error views and error text to the inflated
 * layout, and sends back and reload clicks to the activity's handlers. The constructor fills the
 * activity's fields and keeps the two clickable views, and unbind() undoes both; a second unbind()
 * throws because target is already null.
 */
package com.calravex.app.vybe.features.shared.feeds;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calravex.app.vybe.R;

/**
 * Connects the annotated fields and click handlers of FeedsActivity to its views.
 */
public class FeedsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); a null target is how a repeated unbind is detected.
   */
  private FeedsActivity target;

  /**
   * The two clickable views are kept only so unbind() can remove their listeners.
   */
  private View viewBackButton;

  private View viewReloadBtn;

  @UiThread
  public FeedsActivity_ViewBinding(FeedsActivity target) {
    // With no view given, lookups start from the window's decor view, which holds the whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedsActivity_ViewBinding(final FeedsActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has another type, and
    // the quoted text names the field in that error.
    target.feedsRv = Utils.findRequiredViewAsType(source, R.id.feedsRv, "field 'feedsRv'", RecyclerView.class);
    target.feedsPb = Utils.findRequiredViewAsType(source, R.id.feedsPb, "field 'feedsPb'", ProgressBar.class);
    target.loadMorePb = Utils.findRequiredViewAsType(source, R.id.loadMorePb, "field 'loadMorePb'", ProgressBar.class);
    target.feedsEmptyView = Utils.findRequiredView(source, R.id.feedsEmptyView, "field 'feedsEmptyView'");
    target.feedsErrorView = Utils.findRequiredView(source, R.id.feedsErrorView, "field 'feedsErrorView'");
    target.feedsErrorTv = Utils.findRequiredViewAsType(source, R.id.feedsErrorTv, "field 'feedsErrorTv'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.back_button, "method 'onBackButtonClicked'");
    viewBackButton = view;
    // The debouncing listener drops further clicks until the next frame, so a quick double tap
    // calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.reload_btn, "method 'onReloadButtonClicked'");
    viewReloadBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReloadButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.feedsRv = null;
    target.feedsPb = null;
    target.loadMorePb = null;
    target.feedsEmptyView = null;
    target.feedsErrorView = null;
    target.feedsErrorTv = null;

    viewBackButton.setOnClickListener(null);
    viewBackButton = null;
    viewReloadBtn.setOnClickListener(null);
    viewReloadBtn = null;
  }
}
