/*
 * Connects a RecentMessageHolder's seven view fields to the views found by id in a message row,
 * and sets all of them back to null on unbind. messageItemView and yourTurnView stay as plain
 * View. The other five are cast to their image or text widget types as they are looked up.
 */
package com.calravex.app.vybe.features.shared.main.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.emoji.widget.EmojiTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calravex.app.vybe.R;

public class RecentMessageAdapter$RecentMessageHolder_ViewBinding implements Unbinder {
  private RecentMessageAdapter.RecentMessageHolder target;

  @UiThread
  public RecentMessageAdapter$RecentMessageHolder_ViewBinding(
      RecentMessageAdapter.RecentMessageHolder target, View source) {
    this.target = target;

    // findRequiredView fails at bind time if the row layout lacks this id, so a missing view shows
    // up at once rather than as a later null.
    target.messageItemView = Utils.findRequiredView(source, R.id.message_item_view, "field 'messageItemView'");
    target.yourTurnView = Utils.findRequiredView(source, R.id.yourTurnView, "field 'yourTurnView'");
    // The AsType lookups also check that the view found has the declared widget class.
    target.userProfileImage = Utils.findRequiredViewAsType(source, R.id.user_profile_image, "field 'userProfileImage'", AppCompatImageView.class);
    target.sentUsername = Utils.findRequiredViewAsType(source, R.id.sent_user_name, "field 'sentUsername'", EmojiTextView.class);
    target.sentMessage = Utils.findRequiredViewAsType(source, R.id.sent_message, "field 'sentMessage'", EmojiTextView.class);
    target.messageTime = Utils.findRequiredViewAsType(source, R.id.message_time, "field 'messageTime'", AppCompatTextView.class);
    target.dialogUnreadBubble = Utils.findRequiredViewAsType(source, R.id.dialog_unread_bubble, "field 'dialogUnreadBubble'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecentMessageAdapter.RecentMessageHolder target = this.target;
    // A second unbind finds target already cleared and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the holder's references to the row's views after unbind.
    target.messageItemView = null;
    target.yourTurnView = null;
    target.userProfileImage = null;
    target.sentUsername = null;
    target.sentMessage = null;
    target.messageTime = null;
    target.dialogUnreadBubble = null;
  }
}
