/*
 * Fills the text holder's view fields from the row layout by id and releases them in unbind. Every
 * view is required except sentIndicator, which may come back null. unbind nulls each field and
 * throws if called a second time.
 */
package com.calravex.app.vybe.features.shared.chat.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.emoji.widget.EmojiTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calravex.app.vybe.R;

public class ChatMessageViewHolder_ViewBinding implements Unbinder {
  private ChatMessageViewHolder target;

  public ChatMessageViewHolder_ViewBinding(ChatMessageViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing, and the AsType variants also throw if the
    // view is not the expected class; the quoted text names the field in that error.
    target.dateText = Utils.findRequiredViewAsType(source, R.id.dateText, "field 'dateText'", AppCompatTextView.class);
    // Views bound as a plain View skip the class check.
    target.contentView = Utils.findRequiredView(source, R.id.contentView, "field 'contentView'");
    target.replyContentView = Utils.findRequiredView(source, R.id.replyContentView, "field 'replyContentView'");
    target.replyViewDivider = Utils.findRequiredView(source, R.id.replyViewDivider, "field 'replyViewDivider'");
    target.replyViewDivider2 = Utils.findRequiredView(source, R.id.replyViewDivider2, "field 'replyViewDivider2'");
    target.clickableReplyView = Utils.findRequiredView(source, R.id.clickableReplyView, "field 'clickableReplyView'");
    target.replyToUsernameTv = Utils.findRequiredViewAsType(source, R.id.replyToUsernameTv, "field 'replyToUsernameTv'", EmojiTextView.class);
    target.replyToMessageTv = Utils.findRequiredViewAsType(source, R.id.replyToMessageTv, "field 'replyToMessageTv'", EmojiTextView.class);
    target.messageText = Utils.findRequiredViewAsType(source, R.id.messageText, "field 'messageText'", EmojiTextView.class);
    target.messageTime = Utils.findRequiredViewAsType(source, R.id.messageTime, "field 'messageTime'", AppCompatTextView.class);
    // This is an optional lookup: a layout without this id leaves the field null instead of
    // failing.
    target.sentIndicator = Utils.findOptionalViewAsType(source, R.id.sentIndicator, "field 'sentIndicator'", AppCompatImageView.class);
    target.topDivider = Utils.findRequiredView(source, R.id.topDivider, "field 'topDivider'");
  }

  @Override
  public void unbind() {
    ChatMessageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw, so the binding can be released only
    // once.
    this.target = null;

    target.dateText = null;
    target.contentView = null;
    target.replyContentView = null;
    target.replyViewDivider = null;
    target.replyViewDivider2 = null;
    target.clickableReplyView = null;
    target.replyToUsernameTv = null;
    target.replyToMessageTv = null;
    target.messageText = null;
    target.messageTime = null;
    target.sentIndicator = null;
    target.topDivider = null;
  }
}
