/*
 * Connects an AppUpdateViewHolder's two text fields to the row's views by id when it is built, and
 * sets them back to null on unbind.
 */
package com.calravex.app.vybe.features.shared.main.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calravex.app.vybe.R;

public class AppUpdateAdapter$AppUpdateViewHolder_ViewBinding implements Unbinder {
  private AppUpdateAdapter.AppUpdateViewHolder target;

  @UiThread
  public AppUpdateAdapter$AppUpdateViewHolder_ViewBinding(AppUpdateAdapter.AppUpdateViewHolder target,
      View source) {
    this.target = target;

    // Fails at bind time if the row has no view with this id, or if that view is not an
    // AppCompatTextView, rather than leaving the field null.
    target.bulletPointTitle = Utils.findRequiredViewAsType(source, R.id.bulletPointTitle, "field 'bulletPointTitle'", AppCompatTextView.class);
    target.bulletPointBody = Utils.findRequiredViewAsType(source, R.id.bulletPointBody, "field 'bulletPointBody'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppUpdateAdapter.AppUpdateViewHolder target = this.target;
    // unbind may run only once. A second call finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bulletPointTitle = null;
    target.bulletPointBody = null;
  }
}
