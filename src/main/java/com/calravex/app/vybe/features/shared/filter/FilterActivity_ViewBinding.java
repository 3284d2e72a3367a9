/*
 * Wires FilterActivity's annotated fields and click handlers to views found by id, and undoes the
 * wiring in unbind. The constructor looks up each required view in the source (by default the
 * window's decor view) and assigns it to the activity's field. It also attaches a debouncing click
 * listener to the back, location and Done views and keeps those views in fields so unbind can
 * detach them. unbind may run only once; it nulls the activity's view fields and removes the
 * listeners.
 */
package com.calravex.app.vybe.features.shared.filter;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.crystal.crystalrangeseekbar.widgets.CrystalSeekbar;
import com.calravex.app.vybe.R;

public class FilterActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value afterwards marks the binding as already released.
   */
  private FilterActivity target;

  /**
   * This field and the next two hold the views that received click listeners, kept only so unbind
   * can remove those listeners.
   */
  private View view7f0a00f2;

  private View view7f0a02ad;

  private View view7f0a0093;

  public FilterActivity_ViewBinding(FilterActivity target) {
    // Without an explicit root, views are searched for across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public FilterActivity_ViewBinding(final FilterActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, and the error message
    // names the field.
    target.locationTextView = Utils.findRequiredViewAsType(source, R.id.location_text_view, "field 'locationTextView'", AppCompatTextView.class);
    target.userCurrentLocationTextView = Utils.findRequiredViewAsType(source, R.id.user_current_location, "field 'userCurrentLocationTextView'", AppCompatTextView.class);
    target.locationImageView = Utils.findRequiredViewAsType(source, R.id.location_image_view, "field 'locationImageView'", AppCompatImageView.class);
    target.distanceText = Utils.findRequiredViewAsType(source, R.id.distance_text, "field 'distanceText'", AppCompatTextView.class);
    target.distanceSeekbar = Utils.findRequiredViewAsType(source, R.id.distance_seekbar, "field 'distanceSeekbar'", CrystalSeekbar.class);
    target.ageRangeText = Utils.findRequiredViewAsType(source, R.id.age_range_text, "field 'ageRangeText'", AppCompatTextView.class);
    target.ageRangeSeekbar = Utils.findRequiredViewAsType(source, R.id.age_range_seekbar, "field 'ageRangeSeekbar'", CrystalRangeSeekbar.class);
    target.showMenSwitch = Utils.findRequiredViewAsType(source, R.id.show_men_switch, "field 'showMenSwitch'", SwitchCompat.class);
    target.showWomenSwitch = Utils.findRequiredViewAsType(source, R.id.show_women_switch, "field 'showWomenSwitch'", SwitchCompat.class);
    target.showVerifiedSwitch = Utils.findRequiredViewAsType(source, R.id.show_verified_switch, "field 'showVerifiedSwitch'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.back_button, "method 'onBackButtonClicked'");
    view7f0a00f2 = view;
    // The debouncing listener filters rapid repeated taps, so they do not each trigger the
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.location_view, "method 'onLocationClicked'");
    view7f0a02ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLocationClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_bar_done, "method 'onDoneButtonClicked'");
    view7f0a0093 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onDoneButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FilterActivity target = this.target;
    // A second call throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.locationTextView = null;
    target.userCurrentLocationTextView = null;
    target.locationImageView = null;
    target.distanceText = null;
    target.distanceSeekbar = null;
    target.ageRangeText = null;
    target.ageRangeSeekbar = null;
    target.showMenSwitch = null;
    target.showWomenSwitch = null;
    target.showVerifiedSwitch = null;

    // Removing the listeners stops clicks from reaching the released activity.
    view7f0a00f2.setOnClickListener(null);
    view7f0a00f2 = null;
    view7f0a02ad.setOnClickListener(null);
    view7f0a02ad = null;
    view7f0a0093.setOnClickListener(null);
    view7f0a0093 = null;
  }
}
