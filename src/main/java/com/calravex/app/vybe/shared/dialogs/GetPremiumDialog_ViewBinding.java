/*
 * Connects GetPremiumDialog to its inflated layout. The constructor finds each required view by
 * id, assigns it to the dialog's fields, and attaches click listeners that call the dialog's plan
 * and continue methods. It keeps its own references to the three clickable views so that unbind
 * can detach their listeners. unbind clears everything it set and may run once; a second call
 * throws IllegalStateException.
 */
package com.calravex.app.vybe.shared.dialogs;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calravex.app.vybe.R;
import com.pixelcan.inkpageindicator.InkPageIndicator;

public class GetPremiumDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private GetPremiumDialog target;

  /**
   * Held here because unbind nulls the dialog's fields before removing their listeners.
   */
  private View paymentOption_1;

  private View paymentOption_2;

  /**
   * The continue button has no field on the dialog, so this is its only reference.
   */
  private View continueButton;

  /**
   * findRequiredView and findRequiredViewAsType throw if an id is missing or has the wrong type,
   * and the description string names the field or method in that error. DebouncingOnClickListener
   * guards against rapid repeated taps.
   */
  @UiThread
  public GetPremiumDialog_ViewBinding(final GetPremiumDialog target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_container, "field 'viewPager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", InkPageIndicator.class);
    View view;
    // The same view serves both as the paymentOption_1 field and as the trigger for
    // clickPaymentPlan1.
    view = Utils.findRequiredView(source, R.id.payment_option_1, "field 'paymentOption_1' and method 'clickPaymentPlan1'");
    target.paymentOption_1 = view;
    paymentOption_1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPaymentPlan1();
      }
    });
    view = Utils.findRequiredView(source, R.id.payment_option_2, "field 'paymentOption_2' and method 'clickPaymentPlan2'");
    target.paymentOption_2 = view;
    paymentOption_2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPaymentPlan2();
      }
    });
    target.noOfMonth1 = Utils.findRequiredViewAsType(source, R.id.noOfMonth1, "field 'noOfMonth1'", AppCompatTextView.class);
    target.monthsText1 = Utils.findRequiredViewAsType(source, R.id.monthsText1, "field 'monthsText1'", AppCompatTextView.class);
    target.amountText1 = Utils.findRequiredViewAsType(source, R.id.amountText1, "field 'amountText1'", AppCompatTextView.class);
    target.noOfMonth2 = Utils.findRequiredViewAsType(source, R.id.noOfMonth2, "field 'noOfMonth2'", AppCompatTextView.class);
    target.monthsText2 = Utils.findRequiredViewAsType(source, R.id.monthsText2, "field 'monthsText2'", AppCompatTextView.class);
    target.amountText2 = Utils.findRequiredViewAsType(source, R.id.amountText2, "field 'amountText2'", AppCompatTextView.class);
    // Bound only to a method, so nothing is assigned on the dialog for this view.
    view = Utils.findRequiredView(source, R.id.continue_button, "method 'clickContinueButton'");
    continueButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickContinueButton();
      }
    });
  }

  @Override
  public void unbind() {
    // Target is read and cleared before any view is touched, so a second call fails at the check
    // without side effects.
    GetPremiumDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.indicator = null;
    target.paymentOption_1 = null;
    target.paymentOption_2 = null;
    target.noOfMonth1 = null;
    target.monthsText1 = null;
    target.amountText1 = null;
    target.noOfMonth2 = null;
    target.monthsText2 = null;
    target.amountText2 = null;

    // Listeners are removed through the local copies, since the dialog's fields are already null
    // at this point.
    paymentOption_1.setOnClickListener(null);
    paymentOption_1 = null;
    paymentOption_2.setOnClickListener(null);
    paymentOption_2 = null;
    continueButton.setOnClickListener(null);
    continueButton = null;
  }
}
