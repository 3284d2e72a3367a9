/*
 * Binds the card payment screen's views to fields of a CardPaymentActivity and wires three
 * debounced click handlers, then undoes all of it in unbind. The one-argument constructor searches
 * from the activity window's decor view. The two-argument constructor looks up each required view
 * by id and casts it to the declared type, failing if the view is missing or the cast fails. The
 * three clicked views are also kept in this object's own fields, so unbind can detach their
 * listeners. unbind may run only once: clearing target makes a second call throw.
 */
package com.calravex.app.vybe.features.shared.cardpayment;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calravex.app.vybe.R;

import studio.carbonylgroup.textfieldboxes.ExtendedEditText;
import studio.carbonylgroup.textfieldboxes.TextFieldBoxes;

public class CardPaymentActivity_ViewBinding implements Unbinder {
  private CardPaymentActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the same applies to the two fields
   * below.
   */
  private View view2131362651;

  private View view2131362034;

  private View view2131362652;

  public CardPaymentActivity_ViewBinding(CardPaymentActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  public CardPaymentActivity_ViewBinding(final CardPaymentActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws IllegalStateException if the id is not present; the quoted
    // description is used in that message.
    target.cardNumberView = Utils.findRequiredViewAsType(source, R.id.cardNumberView, "field 'cardNumberView'", TextFieldBoxes.class);
    target.cardMonthView = Utils.findRequiredViewAsType(source, R.id.cardMonthView, "field 'cardMonthView'", TextFieldBoxes.class);
    target.cardYearView = Utils.findRequiredViewAsType(source, R.id.cardYearView, "field 'cardYearView'", TextFieldBoxes.class);
    target.cardCVVView = Utils.findRequiredViewAsType(source, R.id.cardCVVView, "field 'cardCVVView'", TextFieldBoxes.class);
    target.cardNumberTextBox = Utils.findRequiredViewAsType(source, R.id.cardNumberTextBox, "field 'cardNumberTextBox'", ExtendedEditText.class);
    target.cardMonthViewTextBox = Utils.findRequiredViewAsType(source, R.id.cardMonthViewTextBox, "field 'cardMonthViewTextBox'", ExtendedEditText.class);
    target.cardYearViewTextBox = Utils.findRequiredViewAsType(source, R.id.cardYearViewTextBox, "field 'cardYearViewTextBox'", ExtendedEditText.class);
    target.cardCVVViewTextBox = Utils.findRequiredViewAsType(source, R.id.cardCVVViewTextBox, "field 'cardCVVViewTextBox'", ExtendedEditText.class);
    target.amountPayableTextView = Utils.findRequiredViewAsType(source, R.id.amountPayableTextView, "field 'amountPayableTextView'", AppCompatTextView.class);
    target.planTextView = Utils.findRequiredViewAsType(source, R.id.planTextView, "field 'planTextView'", AppCompatTextView.class);
    target.durationTextView = Utils.findRequiredViewAsType(source, R.id.durationTextView, "field 'durationTextView'", AppCompatTextView.class);
    // This button is both a field on the activity and a click target, so the one view is stored on
    // target and in the local field.
    view = Utils.findRequiredView(source, R.id.payMpesaButton, "field 'payMpesaButton' and method 'onPayMpesaButtonClicked'");
    target.payMpesaButton = view;
    view2131362651 = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous debounced click
    // has been re-enabled on the main loop, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayMpesaButtonClicked();
      }
    });
    // The back button has no field on the activity, only a handler; the view is kept here just for
    // unbind.
    view = Utils.findRequiredView(source, R.id.back_button, "method 'onBackButtonClicked'");
    view2131362034 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.payNowButton, "method 'onPayNowButtonClicked'");
    view2131362652 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayNowButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CardPaymentActivity target = this.target;
    // Reading and nulling target first makes a repeat unbind fail fast instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardNumberView = null;
    target.cardMonthView = null;
    target.cardYearView = null;
    target.cardCVVView = null;
    target.cardNumberTextBox = null;
    target.cardMonthViewTextBox = null;
    target.cardYearViewTextBox = null;
    target.cardCVVViewTextBox = null;
    target.amountPayableTextView = null;
    target.planTextView = null;
    target.durationTextView = null;
    target.payMpesaButton = null;

    // Removing the listeners drops the anonymous listeners that capture the activity, so the views
    // no longer reach it.
    view2131362651.setOnClickListener(null);
    view2131362651 = null;
    view2131362034.setOnClickListener(null);
    view2131362034 = null;
    view2131362652.setOnClickListener(null);
    view2131362652 = null;
  }
}
