/*
 * Connects the activity's annotated fields and click handlers to views in its layout. The
 * constructor looks up each required view by id under a source view, stores it in the target's
 * field, and puts debouncing click listeners on the back and reload buttons. unbind reverses this:
 * it clears the fields and listeners and forgets the target, so a second call throws.
 */
package com.calravex.app.vybe.features.shared.paymentaccount;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calravex.app.vybe.R;

public class PaymentAccountActivity_ViewBinding implements Unbinder {
  private PaymentAccountActivity target;

  private View backButtonView;
  private View reloadButtonView;

  public PaymentAccountActivity_ViewBinding(PaymentAccountActivity target) {
    // Uses the window's decor view as the source, so the activity's content view must already be
    // set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public PaymentAccountActivity_ViewBinding(final PaymentAccountActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, if the id is missing from the layout or the
    // view has the wrong type.
    target.userCardsPb = Utils.findRequiredViewAsType(source, R.id.userCardsPb, "field 'userCardsPb'", ProgressBar.class);
    target.userCardsRv = Utils.findRequiredViewAsType(source, R.id.userCardsRv, "field 'userCardsRv'", RecyclerView.class);
    target.userCardsEv = Utils.findRequiredView(source, R.id.userCardsEv, "field 'userCardsEv'");
    target.userCardsErrorView = Utils.findRequiredView(source, R.id.userCardsErrorView, "field 'userCardsErrorView'");
    target.userCardsView = Utils.findRequiredView(source, R.id.userCardsView, "field 'userCardsView'");
    target.errorImageView = Utils.findRequiredViewAsType(source, R.id.error_image, "field 'errorImageView'", AppCompatImageView.class);
    target.emptyCardImage = Utils.findRequiredViewAsType(source, R.id.emptyCardImage, "field 'emptyCardImage'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.back_button, "method 'onBackButtonClicked'");
    // Kept so unbind can remove the listener later.
    backButtonView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap does not run the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.reload_btn, "method 'onReloadButtonClicked'");
    reloadButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReloadButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PaymentAccountActivity target = this.target;
    // The target is cleared on the first call, so calling unbind again is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userCardsPb = null;
    target.userCardsRv = null;
    target.userCardsEv = null;
    target.userCardsErrorView = null;
    target.userCardsView = null;
    target.errorImageView = null;
    target.emptyCardImage = null;

    // Removing the listeners drops the anonymous classes' hold on the activity.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    reloadButtonView.setOnClickListener(null);
    reloadButtonView = null;
  }
}
