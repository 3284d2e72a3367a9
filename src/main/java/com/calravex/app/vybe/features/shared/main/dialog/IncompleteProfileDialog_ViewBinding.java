/*
 * Connects IncompleteProfileDialog's annotated fields and its continue-button handler to the views
 * of an inflated layout, and later clears them. The constructor looks up each view by id and
 * assigns it directly into the dialog's package-private fields. unbind nulls those fields and
 * detaches the click listener, so the dialog must not touch its views after unbinding.
 */
package com.calravex.app.vybe.features.shared.main.dialog;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calravex.app.vybe.R;

public class IncompleteProfileDialog_ViewBinding implements Unbinder {
  private IncompleteProfileDialog target;

  private View continueButtonView;

  @UiThread
  public IncompleteProfileDialog_ViewBinding(IncompleteProfileDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view is not of the stated
    // type. The quoted text names the field in that error message.
    target.completeProfileTv = Utils.findRequiredViewAsType(source, R.id.completeProfileTv, "field 'completeProfileTv'", AppCompatTextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.profileImageIcon = Utils.findRequiredViewAsType(source, R.id.profileImageIcon, "field 'profileImageIcon'", AppCompatImageView.class);
    target.profileImageTv = Utils.findRequiredViewAsType(source, R.id.profileImageTv, "field 'profileImageTv'", AppCompatTextView.class);
    target.aboutMeIcon = Utils.findRequiredViewAsType(source, R.id.aboutMeIcon, "field 'aboutMeIcon'", AppCompatImageView.class);
    target.aboutMeTv = Utils.findRequiredViewAsType(source, R.id.aboutMeTv, "field 'aboutMeTv'", AppCompatTextView.class);
    target.interestIcon = Utils.findRequiredViewAsType(source, R.id.interestIcon, "field 'interestIcon'", AppCompatImageView.class);
    target.interestTv = Utils.findRequiredViewAsType(source, R.id.interestTv, "field 'interestTv'", AppCompatTextView.class);
    target.occupationIcon = Utils.findRequiredViewAsType(source, R.id.occupationIcon, "field 'occupationIcon'", AppCompatImageView.class);
    target.occupationTv = Utils.findRequiredViewAsType(source, R.id.occupationTv, "field 'occupationTv'", AppCompatTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.continueButton, "method 'clickContinueButton'");
    continueButtonView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a rapid double tap
    // calls clickContinueButton once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickContinueButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IncompleteProfileDialog target = this.target;
    // A null target means the bindings were already released, so a second unbind fails here
    // instead of reaching the nulled button reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.completeProfileTv = null;
    target.progressBar = null;
    target.profileImageIcon = null;
    target.profileImageTv = null;
    target.aboutMeIcon = null;
    target.aboutMeTv = null;
    target.interestIcon = null;
    target.interestTv = null;
    target.occupationIcon = null;
    target.occupationTv = null;

    continueButtonView.setOnClickListener(null);
    continueButtonView = null;
  }
}
