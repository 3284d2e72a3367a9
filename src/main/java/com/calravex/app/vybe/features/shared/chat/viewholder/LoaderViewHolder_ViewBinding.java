/*
 * Attaches a debounced click listener to loadMoreButton that calls the holder's
 * loadMoreButtonAction. unbind() detaches it and drops both references.
 */
package com.calravex.app.vybe.features.shared.chat.viewholder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calravex.app.vybe.R;

public class LoaderViewHolder_ViewBinding implements Unbinder {
  private LoaderViewHolder target;

  private View loadMoreButtonView;

  @UiThread
  public LoaderViewHolder_ViewBinding(final LoaderViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.loadMoreButton, "method 'loadMoreButtonAction'");
    loadMoreButtonView = view;
    // ButterKnife's debouncing listener ignores further clicks until its posted reset runs, so a
    // quick double tap triggers one load.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loadMoreButtonAction();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener stops the view from keeping the holder reachable through the anonymous
    // class.
    loadMoreButtonView.setOnClickListener(null);
    loadMoreButtonView = null;
  }
}
