/*
 * Sets OnboardingFragment2's two image fields from slide_image_1 and slide_image_2 under the given
 * root view. Either lookup fails if its view is missing or is not an AppCompatImageView, and
 * unbind nulls both fields again.
 */
package com.calravex.app.vybe.features.shared.onboarding.fragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calravex.app.vybe.R;

public class OnboardingFragment2_ViewBinding implements Unbinder {
  private OnboardingFragment2 target;

  public OnboardingFragment2_ViewBinding(OnboardingFragment2 target, View source) {
    this.target = target;

    target.slideImage1 = Utils.findRequiredViewAsType(source, R.id.slide_image_1, "field 'slideImage1'", AppCompatImageView.class);
    target.slideImage2 = Utils.findRequiredViewAsType(source, R.id.slide_image_2, "field 'slideImage2'", AppCompatImageView.class);
  }

  /**
   * Works only once. target is cleared first, so a repeat call throws instead of nulling the
   * fields twice.
   */
  @Override
  public void unbind() {
    OnboardingFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slideImage1 = null;
    target.slideImage2 = null;
  }
}
