/*
 * Wires the selfie verification activity to its layout. It looks up the camera preview and
 * instruction text views by id under a root view, which is the window's decor view by default. It
 * also gives the back button a debounced click listener that calls the activity's back handler.
 * unbind reverses all of this and may run only once.
 */
package com.calravex.app.vybe.features.shared.selfieverification;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.camera.view.PreviewView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calravex.app.vybe.R;

public class SelfieVerificationActivity_ViewBinding implements Unbinder {
  private SelfieVerificationActivity target;

  /**
   * The back button view, kept so unbind can detach its click listener.
   */
  private View view7f0a00f1;

  public SelfieVerificationActivity_ViewBinding(SelfieVerificationActivity target) {
    // The decor view is the root of the whole window, so every view in the activity's content can
    // be found from it.
    this(target, target.getWindow().getDecorView());
  }

  public SelfieVerificationActivity_ViewBinding(final SelfieVerificationActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing view or a view of the wrong type throws at bind time rather than leaving a null or
    // badly typed field.
    target.previewView = Utils.findRequiredViewAsType(source, R.id.viewFinder, "field 'previewView'", PreviewView.class);
    target.instructionTv = Utils.findRequiredViewAsType(source, R.id.instructionTv, "field 'instructionTv'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.back_action_btn, "method 'onClickBackButton'");
    view7f0a00f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBackButton();
      }
    });
  }

  @Override
  public void unbind() {
    SelfieVerificationActivity target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.previewView = null;
    target.instructionTv = null;

    // Removing the listener matters because the anonymous listener holds the activity; leaving it
    // would keep the activity reachable from the view.
    view7f0a00f1.setOnClickListener(null);
    view7f0a00f1 = null;
  }
}
