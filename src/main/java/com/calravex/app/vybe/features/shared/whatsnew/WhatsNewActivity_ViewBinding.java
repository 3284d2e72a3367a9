/*
 * Connects WhatsNewActivity to its layout. It finds updateRv and the close button under a root
 * view and routes clicks on the button to cancelButtonAction. unbind undoes both, so neither the
 * field nor the listener keeps the activity.
 */
package com.calravex.app.vybe.features.shared.whatsnew;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calravex.app.vybe.R;

public class WhatsNewActivity_ViewBinding implements Unbinder {
  private WhatsNewActivity target;

  private View closePageBtn;

  public WhatsNewActivity_ViewBinding(WhatsNewActivity target) {
    // With no root given, views are looked up under the window's decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public WhatsNewActivity_ViewBinding(final WhatsNewActivity target, View source) {
    this.target = target;

    View view;
    target.updateRv = Utils.findRequiredViewAsType(source, R.id.updateRv, "field 'updateRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.close_page_btn, "method 'cancelButtonAction'");
    closePageBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelButtonAction();
      }
    });
  }

  @Override
  public void unbind() {
    WhatsNewActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.updateRv = null;

    closePageBtn.setOnClickListener(null);
    closePageBtn = null;
  }
}
