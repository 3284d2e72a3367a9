/*
 * Connects a progress row's holder to its layout. The constructor looks up the progressBar view
 * under the given root and stores it in the holder, and unbind clears that reference.
 */
package com.calravex.app.vybe.features.shared.userlikes.adapter;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calravex.app.vybe.R;

public class UserLikesAdapter$ProgressViewHolder_ViewBinding implements Unbinder {
  private UserLikesAdapter.ProgressViewHolder target;

  public UserLikesAdapter$ProgressViewHolder_ViewBinding(UserLikesAdapter.ProgressViewHolder target,
      View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    UserLikesAdapter.ProgressViewHolder target = this.target;
    // A second unbind fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
  }
}
