/*
 * Wires the comment menu fragment's views. It stores the delete row in the fragment's field and
 * gives both the delete and report rows debounced click listeners that call the fragment's action
 * methods. Its own references to both rows let unbind detach the listeners and clear the field. A
 * second unbind throws.
 */
package com.calravex.app.vybe.shared.dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calravex.app.vybe.R;

public class CommentItemDialog_ViewBinding implements Unbinder {
  private CommentItemDialog target;

  private View deleteCommentView;

  private View reportCommentView;

  public CommentItemDialog_ViewBinding(CommentItemDialog target, View source) {
    this.target = target;

    View view;
    target.deleteCommentVw = Utils.findRequiredView(source, R.id.deleteCommentVw, "field 'deleteCommentVw' and method 'doActionDelete'");
    view = target.deleteCommentVw;
    deleteCommentView = view;
    // The debouncing listener drops repeat clicks that arrive before it re-enables on the main
    // thread, so a quick double tap posts one delete event rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doActionDelete();
      }
    });
    // The report row has no fragment field; it is looked up only to attach its click, so the only
    // reference to it is kept here.
    view = Utils.findRequiredView(source, R.id.reportCommentVw, "method 'doActionReport'");
    reportCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doActionReport();
      }
    });
  }

  @Override
  public void unbind() {
    CommentItemDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deleteCommentVw = null;

    // Listeners are detached so the rows no longer hold a reference to the fragment after
    // unbinding.
    deleteCommentView.setOnClickListener(null);
    deleteCommentView = null;
    reportCommentView.setOnClickListener(null);
    reportCommentView = null;
  }
}
