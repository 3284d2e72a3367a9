/*
 * Connects the message-option fragment to its layout. The constructor finds the copy and reply
 * views, gives the copy view to the fragment, and sends clicks on each view to the fragment's
 * handler through debouncing listeners. unbind undoes this and may run only once per binding.
 */
package com.calravex.app.vybe.features.shared.chat.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calravex.app.vybe.R;

public class MessageOptionFragment_ViewBinding implements Unbinder {
  private MessageOptionFragment target;

  private View copyMessageView;

  private View replyMessageView;

  public MessageOptionFragment_ViewBinding(final MessageOptionFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id; the quoted text names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.copyMessageView, "field 'copyMessageView' and method 'onCopyViewClicked'");
    target.copyMessageView = (View) view;
    copyMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCopyViewClicked();
      }
    });
    // The reply view is kept only in this binding, not on the fragment, so that unbind can clear
    // its listener.
    view = Utils.findRequiredView(source, R.id.replyMessageView, "method 'onReplyViewClicked'");
    replyMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReplyViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MessageOptionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.copyMessageView = null;

    // Removing the listeners stops the views from calling into a fragment whose bindings are gone.
    copyMessageView.setOnClickListener(null);
    copyMessageView = null;
    replyMessageView.setOnClickListener(null);
    replyMessageView = null;
  }
}
