/*
 * Connects SharedEventActivity's @BindView fields and @OnClick methods to views under a given
 * root. The one-argument constructor uses the activity window's decor view as that root. Each
 * field is looked up by id with required-view lookups, which fail when a view is absent or of the
 * wrong class. The three clickable views are also kept in their own fields so that unbind can
 * remove their listeners. unbind clears every field and listener and may be called only once.
 */
package com.calravex.app.vybe.features.shared.eventdetails;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calravex.app.vybe.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class SharedEventActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind nulls it, which also marks the binding as cleared.
   */
  private SharedEventActivity target;

  /**
   * Kept only so that unbind can detach the back button's click listener.
   */
  private View view7f0a00f1;

  /**
   * Kept only so that unbind can detach the share button's click listener.
   */
  private View view7f0a0437;

  /**
   * Kept only so that unbind can detach the ticket button's click listener.
   */
  private View view7f0a0239;

  public SharedEventActivity_ViewBinding(SharedEventActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SharedEventActivity_ViewBinding(final SharedEventActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field, so a failed lookup reports which binding broke.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.eventImage = Utils.findRequiredViewAsType(source, R.id.eventImage, "field 'eventImage'", AppCompatImageView.class);
    // Fetched as a plain View first, because the same view supplies both the cast field and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.back_action_btn, "field 'backButton' and method 'onBackButtonClick'");
    target.backButton = Utils.castView(view, R.id.back_action_btn, "field 'backButton'", FloatingActionButton.class);
    view7f0a00f1 = view;
    // DebouncingOnClickListener ignores clicks that arrive right after one it has handled, so a
    // double tap calls onBackButtonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_btn, "field 'shareButton' and method 'onShareButtonClick'");
    target.shareButton = Utils.castView(view, R.id.share_btn, "field 'shareButton'", FloatingActionButton.class);
    view7f0a0437 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareButtonClick();
      }
    });
    target.eventName = Utils.findRequiredViewAsType(source, R.id.eventName, "field 'eventName'", AppCompatTextView.class);
    target.eventOrganizer = Utils.findRequiredViewAsType(source, R.id.eventOrganizer, "field 'eventOrganizer'", AppCompatTextView.class);
    target.eventDescription = Utils.findRequiredViewAsType(source, R.id.eventDescription, "field 'eventDescription'", AppCompatTextView.class);
    target.dayTextView = Utils.findRequiredViewAsType(source, R.id.dayTextView, "field 'dayTextView'", AppCompatTextView.class);
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.timeTextView, "field 'timeTextView'", AppCompatTextView.class);
    target.locationTextView = Utils.findRequiredViewAsType(source, R.id.locationTextView, "field 'locationTextView'", AppCompatTextView.class);
    target.addressTextView = Utils.findRequiredViewAsType(source, R.id.addressTextView, "field 'addressTextView'", AppCompatTextView.class);
    target.ticketPriceTextView = Utils.findRequiredViewAsType(source, R.id.ticketPriceTextView, "field 'ticketPriceTextView'", AppCompatTextView.class);
    target.ticketNoTextView = Utils.findRequiredViewAsType(source, R.id.ticketNoTextView, "field 'ticketNoTextView'", AppCompatTextView.class);
    target.phoneTextView = Utils.findRequiredViewAsType(source, R.id.phoneTextView, "field 'phoneTextView'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.getFreeButton, "field 'getFreeButton' and method 'getFreeButtonClick'");
    target.getFreeButton = Utils.castView(view, R.id.getFreeButton, "field 'getFreeButton'", AppCompatButton.class);
    view7f0a0239 = view;
    // The same debounced listener means a double tap on the ticket button reaches
    // getFreeButtonClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getFreeButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    SharedEventActivity target = this.target;
    // A second call throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view field so the activity keeps no reference to the old views.
    target.scrollView = null;
    target.eventImage = null;
    target.backButton = null;
    target.shareButton = null;
    target.eventName = null;
    target.eventOrganizer = null;
    target.eventDescription = null;
    target.dayTextView = null;
    target.timeTextView = null;
    target.locationTextView = null;
    target.addressTextView = null;
    target.ticketPriceTextView = null;
    target.ticketNoTextView = null;
    target.phoneTextView = null;
    target.getFreeButton = null;

    // Listeners are removed from the kept views so those views no longer call into the activity.
    view7f0a00f1.setOnClickListener(null);
    view7f0a00f1 = null;
    view7f0a0437.setOnClickListener(null);
    view7f0a0437 = null;
    view7f0a0239.setOnClickListener(null);
    view7f0a0239 = null;
  }
}
