/*
 * Binds the three views of a selfie row holder: the constructor looks up each required view in the
 * row layout by id and stores it in the holder's fields. unbind later clears those fields again.
 */
package com.calravex.app.vybe.shared.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calravex.app.vybe.R;

public class SelfiePictureAdapter$SelfiePictureViewHolder_ViewBinding implements Unbinder {
  private SelfiePictureAdapter.SelfiePictureViewHolder target;

  public SelfiePictureAdapter$SelfiePictureViewHolder_ViewBinding(
      SelfiePictureAdapter.SelfiePictureViewHolder target, View source) {
    this.target = target;

    target.selfieImage = Utils.findRequiredViewAsType(source, R.id.selfieImage, "field 'selfieImage'", AppCompatImageView.class);
    target.selectorBgView = Utils.findRequiredView(source, R.id.selectorBgView, "field 'selectorBgView'");
    target.selectorIcon = Utils.findRequiredViewAsType(source, R.id.selectorIcon, "field 'selectorIcon'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    SelfiePictureAdapter.SelfiePictureViewHolder target = this.target;
    // The stored holder is nulled on the first unbind, so a second call finds null and throws
    // rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selfieImage = null;
    target.selectorBgView = null;
    target.selectorIcon = null;
  }
}
