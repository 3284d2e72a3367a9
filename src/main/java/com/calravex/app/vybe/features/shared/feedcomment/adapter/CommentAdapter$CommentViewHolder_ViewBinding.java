/*
 * Wires a CommentAdapter.CommentViewHolder to the views of its comment row. The constructor looks
 * up each required view by id, stores it in the holder's fields, and attaches click listeners that
 * forward to the holder's three click methods. Avatar and username taps both go to
 * commentUsernameOrImageClicked, the reply-count row goes to commentViewReplyViewClicked, and the
 * reply button goes to commentReplyClicked. The four clickable views are kept here so that unbind
 * can detach their listeners, and unbind may run only once.
 */
package com.calravex.app.vybe.features.shared.feedcomment.adapter;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.emoji.widget.EmojiTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calravex.app.vybe.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CommentAdapter$CommentViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields get filled. unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private CommentAdapter.CommentViewHolder target;

  /**
   * Kept only so unbind can remove this view's click listener. The other three click-view fields
   * serve the same purpose.
   */
  private View userAvatarClickView;

  private View usernameClickView;

  private View viewReplyClickView;

  private View replyClickView;

  @UiThread
  public CommentAdapter$CommentViewHolder_ViewBinding(final CommentAdapter.CommentViewHolder target,
      View source) {
    this.target = target;

    View view;
    // If the layout has no view with this id, the lookup throws, and this description string goes
    // into the exception message. It names both the field and the click method that needed the
    // view.
    view = Utils.findRequiredView(source, R.id.user_avatar, "field 'userAvatar' and method 'commentUsernameOrImageClicked'");
    target.userAvatar = Utils.castView(view, R.id.user_avatar, "field 'userAvatar'", CircleImageView.class);
    userAvatarClickView = view;
    // The debouncing listener passes a click on to doClick but suppresses rapid repeats, so a
    // double tap does not post two profile events.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commentUsernameOrImageClicked();
      }
    });
    target.commentTv = Utils.findRequiredViewAsType(source, R.id.comment_tv, "field 'commentTv'", EmojiTextView.class);
    // The username gets the same handler as the avatar, so a tap on either one goes to
    // commentUsernameOrImageClicked.
    view = Utils.findRequiredView(source, R.id.comment_user_name, "field 'commentUsername' and method 'commentUsernameOrImageClicked'");
    target.commentUsername = Utils.castView(view, R.id.comment_user_name, "field 'commentUsername'", EmojiTextView.class);
    usernameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commentUsernameOrImageClicked();
      }
    });
    target.timeStamp = Utils.findRequiredViewAsType(source, R.id.comment_time_stamp, "field 'timeStamp'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.viewReplyView, "field 'viewReplyView' and method 'commentViewReplyViewClicked'");
    // Stored as a plain View, so no cast is needed. The whole reply-count row is the tap target.
    target.viewReplyView = view;
    viewReplyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commentViewReplyViewClicked();
      }
    });
    target.viewReplyTv = Utils.findRequiredViewAsType(source, R.id.viewReplyTv, "field 'viewReplyTv'", AppCompatTextView.class);
    target.expandIcon = Utils.findRequiredViewAsType(source, R.id.expandIcon, "field 'expandIcon'", AppCompatImageView.class);
    target.commentRepliesRv = Utils.findRequiredViewAsType(source, R.id.commentRepliesRv, "field 'commentRepliesRv'", RecyclerView.class);
    target.commentRepliesPb = Utils.findRequiredViewAsType(source, R.id.commentRepliesPb, "field 'commentRepliesPb'", ProgressBar.class);
    // The reply button is looked up only to attach its listener. The holder has no field for it,
    // so unbind nulls nothing on the holder for it.
    view = Utils.findRequiredView(source, R.id.replyView, "method 'commentReplyClicked'");
    replyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commentReplyClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentAdapter.CommentViewHolder target = this.target;
    // A second unbind fails here, before it reaches the click-view fields that the first call
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the holder's fields drops its references to the row's views.
    target.userAvatar = null;
    target.commentTv = null;
    target.commentUsername = null;
    target.timeStamp = null;
    target.viewReplyView = null;
    target.viewReplyTv = null;
    target.expandIcon = null;
    target.commentRepliesRv = null;
    target.commentRepliesPb = null;

    // Each listener is removed before its view reference is dropped, because every anonymous
    // listener holds the target holder.
    userAvatarClickView.setOnClickListener(null);
    userAvatarClickView = null;
    usernameClickView.setOnClickListener(null);
    usernameClickView = null;
    viewReplyClickView.setOnClickListener(null);
    viewReplyClickView = null;
    replyClickView.setOnClickListener(null);
    replyClickView = null;
  }
}
