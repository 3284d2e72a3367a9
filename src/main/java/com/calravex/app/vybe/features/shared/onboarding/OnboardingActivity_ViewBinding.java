/*
 * Binds OnboardingActivity's pager, indicator and skip-wrapper fields and routes a click on
 * skip_btn to onClickDone. Each lookup searches under the source view and fails on a missing id or
 * a wrong view type. Only the skip button view is kept, because it is the one listener that unbind
 * must detach.
 */
package com.calravex.app.vybe.features.shared.onboarding;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calravex.app.vybe.R;
import com.pixelcan.inkpageindicator.InkPageIndicator;

public class OnboardingActivity_ViewBinding implements Unbinder {
  private OnboardingActivity target;

  private View skipBtnView;

  /**
   * Uses the decor view as the search root, so setContentView must already have run.
   */
  public OnboardingActivity_ViewBinding(OnboardingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OnboardingActivity_ViewBinding(final OnboardingActivity target, View source) {
    this.target = target;

    View view;
    target.onboardingViewPager = Utils.findRequiredViewAsType(source, R.id.onboarding_view_pager, "field 'onboardingViewPager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", InkPageIndicator.class);
    target.skipBtnWrapper = Utils.findRequiredView(source, R.id.skip_btn_wrapper, "field 'skipBtnWrapper'");
    view = Utils.findRequiredView(source, R.id.skip_btn, "method 'onClickDone'");
    skipBtnView = view;
    // Debouncing keeps a quick double tap from calling onClickDone twice, which would start
    // LoginActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDone();
      }
    });
  }

  /**
   * Throws if bindings were already cleared. Otherwise it nulls the activity's fields and removes
   * the skip listener.
   */
  @Override
  public void unbind() {
    OnboardingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.onboardingViewPager = null;
    target.indicator = null;
    target.skipBtnWrapper = null;

    skipBtnView.setOnClickListener(null);
    skipBtnView = null;
  }
}
