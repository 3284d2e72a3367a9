/*
 * Connects NotificationActivity's annotated fields and its back-button handler to views in the
 * layout, then undoes that on unbind. The constructor looks up each required id under the source
 * view and assigns the result into the activity's package-private fields. A missing view or a
 * wrong type makes the lookup fail. unbind nulls those fields and detaches the click listener.
 */
package com.calravex.app.vybe.features.shared.notification;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calravex.app.vybe.R;

public class NotificationActivity_ViewBinding implements Unbinder {
  private NotificationActivity target;

  private View backButtonView;

  /**
   * Searches from the window's decor view, so the activity's content view must be set before this
   * runs.
   */
  public NotificationActivity_ViewBinding(NotificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NotificationActivity_ViewBinding(final NotificationActivity target, View source) {
    this.target = target;

    View view;
    target.noNotificationView = Utils.findRequiredView(source, R.id.no_notification_view, "field 'noNotificationView'");
    target.notificationRv = Utils.findRequiredViewAsType(source, R.id.notification_rv, "field 'notificationRv'", RecyclerView.class);
    target.notificationEmptyIv = Utils.findRequiredViewAsType(source, R.id.notification_empty_iv, "field 'notificationEmptyIv'", AppCompatImageView.class);
    // The view is kept in backButtonView only so that unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.back_button, "method 'onBackButtonClicked'");
    backButtonView = view;
    // The debouncing listener ignores rapid repeat taps, so one burst of clicks calls
    // onBackButtonClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackButtonClicked();
      }
    });
  }

  /**
   * Can be called once. A second call finds target already cleared and throws
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    NotificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noNotificationView = null;
    target.notificationRv = null;
    target.notificationEmptyIv = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
