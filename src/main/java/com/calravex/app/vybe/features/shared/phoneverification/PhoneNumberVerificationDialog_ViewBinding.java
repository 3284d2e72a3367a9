/*
 * Connects the dialog's annotated fields and click methods to the views of an inflated layout, and
 * later removes those links. The constructor looks up each id in the source view, checks its type
 * and assigns it to the matching dialog field. The action button and the resend label also get
 * click listeners that forward to verifyButtonClicked and resendButtonClicked. A single call to
 * unbind reverses all of this by nulling the fields and removing both listeners.
 */
package com.calravex.app.vybe.features.shared.phoneverification;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calravex.app.vybe.R;
import com.hbb20.CountryCodePicker;
import com.mukesh.OtpView;

public class PhoneNumberVerificationDialog_ViewBinding implements Unbinder {
  private PhoneNumberVerificationDialog target;

  /**
   * Kept so that unbind can remove the listener from the same view it was set on; the resend field
   * below serves the same purpose.
   */
  private View actionButtonClickTarget;

  private View resendTokenClickTarget;

  @UiThread
  public PhoneNumberVerificationDialog_ViewBinding(PhoneNumberVerificationDialog target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted description if the id is missing or the view has a
    // different type, so a layout mismatch shows up at bind time rather than as a null later.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleTv'", AppCompatTextView.class);
    target.ccpView = Utils.findRequiredViewAsType(source, R.id.ccpView, "field 'ccpView'", CountryCodePicker.class);
    target.editPhoneNumberView = Utils.findRequiredViewAsType(source, R.id.editPhoneNumberView, "field 'editPhoneNumberView'", AppCompatEditText.class);
    target.subtitleText = Utils.findRequiredViewAsType(source, R.id.subtitle_text, "field 'subtitleText'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.actionButton, "field 'actionButton' and method 'verifyButtonClicked'");
    target.actionButton = Utils.castView(view, R.id.actionButton, "field 'actionButton'", AppCompatButton.class);
    actionButtonClickTarget = view;
    // The debouncing listener ignores rapid repeat clicks, which limits double submissions from
    // the action button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.verifyButtonClicked();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.numberViewWrapper = Utils.findRequiredView(source, R.id.numberViewWrapper, "field 'numberViewWrapper'");
    target.pinViewWrapper = Utils.findRequiredView(source, R.id.pinViewWrapper, "field 'pinViewWrapper'");
    target.resendViewWrapper = Utils.findRequiredView(source, R.id.resendViewWrapper, "field 'resendViewWrapper'");
    target.phoneNumberTv = Utils.findRequiredViewAsType(source, R.id.phoneNumberTv, "field 'phoneNumberTv'", AppCompatTextView.class);
    target.otpView = Utils.findRequiredViewAsType(source, R.id.otpView, "field 'otpView'", OtpView.class);
    view = Utils.findRequiredView(source, R.id.resendTokenView, "field 'resendTokenView' and method 'resendButtonClicked'");
    target.resendTokenView = Utils.castView(view, R.id.resendTokenView, "field 'resendTokenView'", AppCompatTextView.class);
    resendTokenClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resendButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PhoneNumberVerificationDialog target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.ccpView = null;
    target.editPhoneNumberView = null;
    target.subtitleText = null;
    target.actionButton = null;
    target.progressBar = null;
    target.numberViewWrapper = null;
    target.pinViewWrapper = null;
    target.resendViewWrapper = null;
    target.phoneNumberTv = null;
    target.otpView = null;
    target.resendTokenView = null;

    // The listeners are removed so that the views no longer hold a reference back to the dialog.
    actionButtonClickTarget.setOnClickListener(null);
    actionButtonClickTarget = null;
    resendTokenClickTarget.setOnClickListener(null);
    resendTokenClickTarget = null;
  }
}
