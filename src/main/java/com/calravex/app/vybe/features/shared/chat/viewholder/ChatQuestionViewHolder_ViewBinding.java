/*
 * Fills ChatQuestionViewHolder's thirteen view fields by looking up each id in the row view, and
 * unbind() sets them back to null. Every lookup is required, so a layout missing an id, or holding
 * a view of the wrong type, fails in the constructor with an exception that names the field. The
 * instance keeps the holder only until unbind() runs.
 */
package com.calravex.app.vybe.features.shared.chat.viewholder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.emoji.widget.EmojiTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calravex.app.vybe.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChatQuestionViewHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind(), which is also how a second unbind is detected.
   */
  private ChatQuestionViewHolder target;

  @UiThread
  public ChatQuestionViewHolder_ViewBinding(ChatQuestionViewHolder target, View source) {
    this.target = target;

    // The quoted description appears in the exception message when the id is absent or has an
    // unexpected type.
    target.dateText = Utils.findRequiredViewAsType(source, R.id.dateText, "field 'dateText'", AppCompatTextView.class);
    target.senderTitleTv = Utils.findRequiredViewAsType(source, R.id.senderTitleTv, "field 'senderTitleTv'", AppCompatTextView.class);
    target.questionTv = Utils.findRequiredViewAsType(source, R.id.questionTv, "field 'questionTv'", EmojiTextView.class);
    target.answerNoteTv = Utils.findRequiredViewAsType(source, R.id.answerNoteTv, "field 'answerNoteTv'", AppCompatTextView.class);
    target.incomingUserAvatar = Utils.findRequiredViewAsType(source, R.id.incomingUserAvatar, "field 'incomingUserAvatar'", CircleImageView.class);
    target.outgoingUserAvatar = Utils.findRequiredViewAsType(source, R.id.outgoingUserAvatar, "field 'outgoingUserAvatar'", CircleImageView.class);
    target.incomingUserAnswer = Utils.findRequiredViewAsType(source, R.id.incomingUserAnswer, "field 'incomingUserAnswer'", EmojiTextView.class);
    // Plain View fields use findRequiredView, which only checks that the view is present, with no
    // type cast.
    target.lockedAnswerView = Utils.findRequiredView(source, R.id.lockedAnswerView, "field 'lockedAnswerView'");
    target.outgoingUserAnswer = Utils.findRequiredViewAsType(source, R.id.outgoingUserAnswer, "field 'outgoingUserAnswer'", EmojiTextView.class);
    target.addAnswerView = Utils.findRequiredView(source, R.id.addAnswerView, "field 'addAnswerView'");
    target.messageTime = Utils.findRequiredViewAsType(source, R.id.messageTime, "field 'messageTime'", AppCompatTextView.class);
    target.topDivider = Utils.findRequiredView(source, R.id.topDivider, "field 'topDivider'");
    target.addAnswerClickView = Utils.findRequiredView(source, R.id.addAnswerClickView, "field 'addAnswerClickView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatQuestionViewHolder target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so any later unbind hits the check
    // above.
    this.target = null;

    target.dateText = null;
    target.senderTitleTv = null;
    target.questionTv = null;
    target.answerNoteTv = null;
    target.incomingUserAvatar = null;
    target.outgoingUserAvatar = null;
    target.incomingUserAnswer = null;
    target.lockedAnswerView = null;
    target.outgoingUserAnswer = null;
    target.addAnswerView = null;
    target.messageTime = null;
    target.topDivider = null;
    target.addAnswerClickView = null;
  }
}
