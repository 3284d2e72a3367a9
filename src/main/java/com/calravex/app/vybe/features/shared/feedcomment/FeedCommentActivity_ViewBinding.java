/*
 * Connects FeedCommentActivity's annotated fields to views found under a root view and sends
 * clicks on send, video link, back and close-reply to the activity's handlers. The one-argument
 * constructor uses the window's decor view as that root. Each Utils.findRequired call needs its id
 * to be present and puts the field or method name in the error if it is missing. unbind nulls
 * every bound field and removes the four click listeners; a second call throws
 * IllegalStateException.
 */
package com.calravex.app.vybe.features.shared.feedcomment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.emoji.widget.EmojiTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calravex.app.vybe.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FeedCommentActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already gone.
   */
  private FeedCommentActivity target;

  /**
   * The four clicked views are kept only so unbind can remove their listeners.
   */
  private View sendButtonClickView;
  private View videoLinkClickView;
  private View backButtonView;
  private View closeReplyViewButtonView;

  public FeedCommentActivity_ViewBinding(FeedCommentActivity target) {
    // Binds against the whole window, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public FeedCommentActivity_ViewBinding(final FeedCommentActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.replyIndicatorView = Utils.findRequiredView(source, R.id.replyIndicatorView, "field 'replyIndicatorView'");
    target.replyUsernameTv = Utils.findRequiredViewAsType(source, R.id.replyUsernameTv, "field 'replyUsernameTv'", AppCompatTextView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", SwipeRefreshLayout.class);
    target.parentScrollView = Utils.findRequiredViewAsType(source, R.id.parent_scroll_view, "field 'parentScrollView'", NestedScrollView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", EmojiTextView.class);
    target.bodyView = Utils.findRequiredViewAsType(source, R.id.bodyView, "field 'bodyView'", EmojiTextView.class);
    target.timeView = Utils.findRequiredViewAsType(source, R.id.timeView, "field 'timeView'", AppCompatTextView.class);
    target.userImageView = Utils.findRequiredViewAsType(source, R.id.userImageView, "field 'userImageView'", CircleImageView.class);
    target.commentField = Utils.findRequiredViewAsType(source, R.id.commentField, "field 'commentField'", AppCompatEditText.class);
    // The description names both the field and the method, so a missing id reports both.
    view = Utils.findRequiredView(source, R.id.sendButton, "field 'sendButton' and method 'onSendButtonClicked'");
    target.sendButton = Utils.castView(view, R.id.sendButton, "field 'sendButton'", AppCompatImageButton.class);
    sendButtonClickView = view;
    // DebouncingOnClickListener ignores quick repeat clicks, so a fast double tap posts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendButtonClicked();
      }
    });
    target.contentView = Utils.findRequiredView(source, R.id.contentView, "field 'contentView'");
    view = Utils.findRequiredView(source, R.id.videoLinkView, "field 'videoLinkView' and method 'onPlayButtonClicked'");
    // videoLinkView is a plain View, so it needs no cast.
    target.videoLinkView = view;
    videoLinkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayButtonClicked();
      }
    });
    target.loadMoreProgressView = Utils.findRequiredView(source, R.id.loadMoreProgressView, "field 'loadMoreProgressView'");
    target.commentPb = Utils.findRequiredViewAsType(source, R.id.commentPb, "field 'commentPb'", ProgressBar.class);
    target.commentRv = Utils.findRequiredViewAsType(source, R.id.commentRv, "field 'commentRv'", RecyclerView.class);
    // back_button and closeReplyViewButton have no field; only their views are kept, for their
    // listeners.
    view = Utils.findRequiredView(source, R.id.back_button, "method 'onBackButtonClicked'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.closeReplyViewButton, "method 'onCloseReplyViewButtonClicked'");
    closeReplyViewButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseReplyViewButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FeedCommentActivity target = this.target;
    // Stops a second unbind from running against fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound view is nulled so the activity stops holding it after unbind.
    target.toolbar = null;
    target.replyIndicatorView = null;
    target.replyUsernameTv = null;
    target.refreshView = null;
    target.parentScrollView = null;
    target.titleView = null;
    target.bodyView = null;
    target.timeView = null;
    target.userImageView = null;
    target.commentField = null;
    target.sendButton = null;
    target.contentView = null;
    target.videoLinkView = null;
    target.loadMoreProgressView = null;
    target.commentPb = null;
    target.commentRv = null;

    // Removing the listeners drops the views' references to the target through the click handlers.
    sendButtonClickView.setOnClickListener(null);
    sendButtonClickView = null;
    videoLinkClickView.setOnClickListener(null);
    videoLinkClickView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    closeReplyViewButtonView.setOnClickListener(null);
    closeReplyViewButtonView = null;
  }
}
