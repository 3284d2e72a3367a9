/*
 * Connects EventActivity's annotated fields to views in its layout and routes clicks on the back,
 * reload and add buttons to the activity's handler methods. The constructor looks up every view at
 * once. unbind reverses this by nulling the fields and removing the listeners, and it may be
 * called only once.
 */
package com.calravex.app.vybe.features.shared.event;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calravex.app.vybe.R;

public class EventActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks the bindings as already released.
   */
  private EventActivity target;

  /**
   * The three clicked views are kept so unbind can remove their listeners.
   */
  private View view7f0a00f2;

  private View view7f0a03ca;

  private View view7f0a00c2;

  @UiThread
  public EventActivity_ViewBinding(EventActivity target) {
    // With no explicit root, the window's decor view is searched, so this works only after
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EventActivity_ViewBinding(final EventActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or, for typed lookups, if the view has another
    // class; the string names the field or method in that error.
    target.eventsPb = Utils.findRequiredViewAsType(source, R.id.eventsPb, "field 'eventsPb'", ProgressBar.class);
    target.eventsEv = Utils.findRequiredView(source, R.id.eventsEv, "field 'eventsEv'");
    target.eventsErrorView = Utils.findRequiredView(source, R.id.eventsErrorView, "field 'eventsErrorView'");
    target.errorImageView = Utils.findRequiredViewAsType(source, R.id.error_image, "field 'errorImageView'", AppCompatImageView.class);
    target.emptyEventImage = Utils.findRequiredViewAsType(source, R.id.empty_event_image, "field 'emptyEventImage'", AppCompatImageView.class);
    target.eventRv = Utils.findRequiredViewAsType(source, R.id.eventRv, "field 'eventRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back_button, "method 'onBackButtonClicked'");
    view7f0a00f2 = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a quick double
    // tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.reload_btn, "method 'onReloadButtonClicked'");
    view7f0a03ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReloadButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_event_button, "method 'onAddEventButtonClicked'");
    view7f0a00c2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddEventButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EventActivity target = this.target;
    // Clearing target before anything else makes a second unbind throw instead of nulling
    // everything again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.eventsPb = null;
    target.eventsEv = null;
    target.eventsErrorView = null;
    target.errorImageView = null;
    target.emptyEventImage = null;
    target.eventRv = null;

    // Removing the listeners drops the references these views hold to the activity.
    view7f0a00f2.setOnClickListener(null);
    view7f0a00f2 = null;
    view7f0a03ca.setOnClickListener(null);
    view7f0a03ca = null;
    view7f0a00c2.setOnClickListener(null);
    view7f0a00c2 = null;
  }
}
