/*
 * Connects MatchUserDialog to its inflated layout. The constructor looks up the subtitle and image
 * views as required, typed fields, and wires the two buttons with click listeners that call
 * sendMessageButtonClicked and keepSwipingButtonClicked. unbind clears the fields and detaches
 * both listeners, and it may run once.
 */
package com.calravex.app.vybe.shared.dialogs;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.emoji.widget.EmojiTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calravex.app.vybe.R;

public class MatchUserDialog_ViewBinding implements Unbinder {
  private MatchUserDialog target;

  /**
   * The buttons have no fields on the dialog, so these are the only references unbind can use.
   */
  private View sendMessageButton;

  private View keepSwipingButton;

  /**
   * Required lookups throw with the quoted description when an id is missing or has the wrong
   * type.
   */
  @UiThread
  public MatchUserDialog_ViewBinding(final MatchUserDialog target, View source) {
    this.target = target;

    target.subtitleTextView = Utils.findRequiredViewAsType(source, R.id.subtitle_text_view, "field 'subtitleTextView'", EmojiTextView.class);
    target.matchUserImage = Utils.findRequiredViewAsType(source, R.id.match_user_image_wrapper, "field 'matchUserImage'", AppCompatImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.send_message_btn, "method 'sendMessageButtonClicked'");
    sendMessageButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMessageButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.keep_swiping_btn, "method 'keepSwipingButtonClicked'");
    keepSwipingButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.keepSwipingButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Target is cleared first, so a second call throws IllegalStateException before any view is
    // touched.
    MatchUserDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subtitleTextView = null;
    target.matchUserImage = null;

    sendMessageButton.setOnClickListener(null);
    sendMessageButton = null;
    keepSwipingButton.setOnClickListener(null);
    keepSwipingButton = null;
  }
}
