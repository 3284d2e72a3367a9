/*
 * Wires a ReplyAdapter.ReplyViewHolder to its reply row. The constructor finds the avatar, text,
 * username and time views by id and stores them in the holder's fields. Avatar and username taps
 * go through debounced listeners to commentUsernameOrImageClicked. Those two clickable views are
 * kept here so unbind can detach their listeners. unbind nulls the holder fields and throws if it
 * is called a second time.
 */
package com.calravex.app.vybe.features.shared.feedcomment.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.emoji.widget.EmojiTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calravex.app.vybe.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ReplyAdapter$ReplyViewHolder_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound flag: unbind nulls it, and a later unbind checks for that.
   */
  private ReplyAdapter.ReplyViewHolder target;

  /**
   * Kept only so unbind can remove the listener; the same holds for usernameClickView.
   */
  private View userAvatarClickView;

  private View usernameClickView;

  @UiThread
  public ReplyAdapter$ReplyViewHolder_ViewBinding(final ReplyAdapter.ReplyViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Throws with this description if the reply layout has no view with this id. The ids are the
    // same ones the comment row binding uses.
    view = Utils.findRequiredView(source, R.id.user_avatar, "field 'userAvatar' and method 'commentUsernameOrImageClicked'");
    target.userAvatar = Utils.castView(view, R.id.user_avatar, "field 'userAvatar'", CircleImageView.class);
    userAvatarClickView = view;
    // Debounced, so a quick double tap posts one profile event instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commentUsernameOrImageClicked();
      }
    });
    target.commentTv = Utils.findRequiredViewAsType(source, R.id.comment_tv, "field 'commentTv'", EmojiTextView.class);
    view = Utils.findRequiredView(source, R.id.comment_user_name, "field 'commentUsername' and method 'commentUsernameOrImageClicked'");
    target.commentUsername = Utils.castView(view, R.id.comment_user_name, "field 'commentUsername'", EmojiTextView.class);
    usernameClickView = view;
    // The username shares the avatar's handler, so either tap opens the same profile.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commentUsernameOrImageClicked();
      }
    });
    target.timeStamp = Utils.findRequiredViewAsType(source, R.id.comment_time_stamp, "field 'timeStamp'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplyAdapter.ReplyViewHolder target = this.target;
    // A second call fails here, before it reaches the already-nulled click views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userAvatar = null;
    target.commentTv = null;
    target.commentUsername = null;
    target.timeStamp = null;

    // Detaching the listeners drops their hold on the holder before the references are cleared.
    userAvatarClickView.setOnClickListener(null);
    userAvatarClickView = null;
    usernameClickView.setOnClickListener(null);
    usernameClickView = null;
  }
}
