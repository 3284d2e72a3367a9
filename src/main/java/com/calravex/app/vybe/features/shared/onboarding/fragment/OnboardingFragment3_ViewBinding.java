/*
 * Sets OnboardingFragment3's slideImage from the slide_image view under the given root, failing on
 * a missing view or a wrong type, and clears it on unbind.
 */
package com.calravex.app.vybe.features.shared.onboarding.fragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calravex.app.vybe.R;

public class OnboardingFragment3_ViewBinding implements Unbinder {
  private OnboardingFragment3 target;

  public OnboardingFragment3_ViewBinding(OnboardingFragment3 target, View source) {
    this.target = target;

    target.slideImage = Utils.findRequiredViewAsType(source, R.id.slide_image, "field 'slideImage'", AppCompatImageView.class);
  }

  /**
   * target is nulled on the first call, so calling unbind again throws IllegalStateException.
   */
  @Override
  public void unbind() {
    OnboardingFragment3 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slideImage = null;
  }
}
