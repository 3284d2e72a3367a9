/*
 * Looks up the holder's interest text view by id inside the given item view and assigns it to the
 * holder, then clears that field again on unbind.
 */
package com.calravex.app.vybe.features.hookup.profile.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calravex.app.vybe.R;

public class InterestListAdapter$InterestListHolder_ViewBinding implements Unbinder {
  private InterestListAdapter.InterestListHolder target;

  public InterestListAdapter$InterestListHolder_ViewBinding(
      InterestListAdapter.InterestListHolder target, View source) {
    this.target = target;

    // Throws if no view with this id exists or if it is not an AppCompatTextView.
    target.interestTv = Utils.findRequiredViewAsType(source, R.id.interest_tv, "field 'interestTv'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InterestListAdapter.InterestListHolder target = this.target;
    // A second unbind call throws, because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.interestTv = null;
  }
}
