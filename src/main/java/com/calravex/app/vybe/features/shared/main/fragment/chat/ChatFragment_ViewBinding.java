/*
 * Wires a ChatFragment's view fields and two click handlers from an inflated view tree, and undoes
 * that wiring on unbind. The constructor looks up each required view under the source root and
 * casts it to the field's type. For the two buttons it also keeps the found view in a private
 * field, so their debounced click listeners can be removed later. unbind is meant to run once
 * after the constructor: it clears the fragment's fields and detaches both listeners, and a second
 * call throws IllegalStateException.
 */
package com.calravex.app.vybe.features.shared.main.fragment.chat;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calravex.app.vybe.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public class ChatFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the bindings as cleared.
   */
  private ChatFragment target;

  /**
   * The view found for moreConversationButton, kept so unbind can remove its click listener after
   * the fragment field is nulled.
   */
  private View view7f0a02f3;

  /**
   * The view found for moreButton, kept for the same reason as the one above.
   */
  private View view7f0a02f2;

  @UiThread
  public ChatFragment_ViewBinding(final ChatFragment target, View source) {
    this.target = target;

    View view;
    target.shimmerViewContainer = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'shimmerViewContainer'", ShimmerFrameLayout.class);
    target.newMatchRv = Utils.findRequiredViewAsType(source, R.id.new_match_rv, "field 'newMatchRv'", RecyclerView.class);
    // One lookup both fills the field and receives the click handler; the description string names
    // the field and method in the exception raised when the view is absent.
    view = Utils.findRequiredView(source, R.id.moreConversationButton, "field 'moreConversationButton' and method 'onClickMoreConversationsButton'");
    target.moreConversationButton = Utils.castView(view, R.id.moreConversationButton, "field 'moreConversationButton'", AppCompatTextView.class);
    view7f0a02f3 = view;
    // The debouncing listener suppresses rapid repeat clicks before calling the fragment's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMoreConversationsButton();
      }
    });
    // chatsEv is bound as a plain View, so no cast is applied.
    target.chatsEv = Utils.findRequiredView(source, R.id.chatsEv, "field 'chatsEv'");
    target.emptyChatImage = Utils.findRequiredViewAsType(source, R.id.empty_chat_image, "field 'emptyChatImage'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.moreButton, "field 'moreButton' and method 'onClickMoreButton'");
    target.moreButton = Utils.castView(view, R.id.moreButton, "field 'moreButton'", AppCompatTextView.class);
    view7f0a02f2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMoreButton();
      }
    });
    target.messagedUserRv = Utils.findRequiredViewAsType(source, R.id.messaged_user_rv, "field 'messagedUserRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatFragment target = this.target;
    // Guards against a second unbind, which would otherwise touch already-nulled listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shimmerViewContainer = null;
    target.newMatchRv = null;
    target.moreConversationButton = null;
    target.chatsEv = null;
    target.emptyChatImage = null;
    target.moreButton = null;
    target.messagedUserRv = null;

    // Listeners are detached through the stored views because the fragment's own fields were
    // nulled just above.
    view7f0a02f3.setOnClickListener(null);
    view7f0a02f3 = null;
    view7f0a02f2.setOnClickListener(null);
    view7f0a02f2 = null;
  }
}
