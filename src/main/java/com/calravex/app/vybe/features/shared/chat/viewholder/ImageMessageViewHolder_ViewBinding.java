/*
 * Fills ImageMessageViewHolder's six view fields from the row view and clears them in unbind().
 * Five lookups are required and throw when the id is missing, while sentIndicator may be absent. A
 * second unbind() throws.
 */
package com.calravex.app.vybe.features.shared.chat.viewholder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calravex.app.vybe.R;

public class ImageMessageViewHolder_ViewBinding implements Unbinder {
  private ImageMessageViewHolder target;

  @UiThread
  public ImageMessageViewHolder_ViewBinding(ImageMessageViewHolder target, View source) {
    this.target = target;

    target.dateText = Utils.findRequiredViewAsType(source, R.id.dateText, "field 'dateText'", AppCompatTextView.class);
    target.contentView = Utils.findRequiredView(source, R.id.contentView, "field 'contentView'");
    target.messageImageView = Utils.findRequiredViewAsType(source, R.id.messageImageView, "field 'messageImageView'", AppCompatImageView.class);
    target.messageTime = Utils.findRequiredViewAsType(source, R.id.messageTime, "field 'messageTime'", AppCompatTextView.class);
    // The optional lookup yields null when the layout lacks the id. The holder's tick methods
    // guard against that.
    target.sentIndicator = Utils.findOptionalViewAsType(source, R.id.sentIndicator, "field 'sentIndicator'", AppCompatImageView.class);
    target.topDivider = Utils.findRequiredView(source, R.id.topDivider, "field 'topDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageMessageViewHolder target = this.target;
    // The target is dropped before the fields are nulled, so repeated calls fail on this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateText = null;
    target.contentView = null;
    target.messageImageView = null;
    target.messageTime = null;
    target.sentIndicator = null;
    target.topDivider = null;
  }
}
