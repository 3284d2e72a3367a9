/*
 * Binds one UserCardsViewHolder's image and text views by id and wires its delete button to
 * deleteCardClicked through a debounced listener. unbind nulls both fields and removes the
 * listener, and it throws if called a second time.
 */
package com.calravex.app.vybe.features.shared.cardpayment.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calravex.app.vybe.R;

public class UserCardsAdapter$UserCardsViewHolder_ViewBinding implements Unbinder {
  private UserCardsAdapter.UserCardsViewHolder target;

  /**
   * The delete button has no field on the holder, so it is kept here only so unbind can remove its
   * listener.
   */
  private View view2131362213;

  public UserCardsAdapter$UserCardsViewHolder_ViewBinding(
      final UserCardsAdapter.UserCardsViewHolder target, View source) {
    this.target = target;

    target.cardTypeImageView = Utils.findRequiredViewAsType(source, R.id.cardTypeImageView, "field 'cardTypeImageView'", AppCompatImageView.class);
    target.cardNumber = Utils.findRequiredViewAsType(source, R.id.cardNumber, "field 'cardNumber'", AppCompatTextView.class);
    View view;
    // The row layout must contain deleteCardBtn; otherwise binding throws IllegalStateException.
    view = Utils.findRequiredView(source, R.id.deleteCardBtn, "method 'deleteCardClicked'");
    view2131362213 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteCardClicked();
      }
    });
  }

  @Override
  public void unbind() {
    UserCardsAdapter.UserCardsViewHolder target = this.target;
    // Nulling target before clearing fields is what makes a repeat unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardTypeImageView = null;
    target.cardNumber = null;

    view2131362213.setOnClickListener(null);
    view2131362213 = null;
  }
}
