/*
 * Wires the notify and skip buttons in the given layout root to onNotifyButton and onSkipButton
 * through debounced click listeners. Both views are kept so unbind can remove the listeners. The
 * fragment has no bound fields, so unbind only clears listeners, and it throws if called twice.
 */
package com.calravex.app.vybe.features.shared.register.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calravex.app.vybe.R;

public class NotificationFragment_ViewBinding implements Unbinder {
  private NotificationFragment target;

  private View view2131362613;

  private View view2131362888;

  @UiThread
  public NotificationFragment_ViewBinding(final NotificationFragment target, View source) {
    this.target = target;

    View view;
    // Throws if notifyButton is missing from the layout.
    view = Utils.findRequiredView(source, R.id.notifyButton, "method 'onNotifyButton'");
    view2131362613 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNotifyButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.skipButton, "method 'onSkipButton'");
    view2131362888 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target marks the binding as released, so a later unbind throws above.
    this.target = null;

    view2131362613.setOnClickListener(null);
    view2131362613 = null;
    view2131362888.setOnClickListener(null);
    view2131362888 = null;
  }
}
