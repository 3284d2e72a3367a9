/*
 * Wires a user row holder to its layout. The constructor finds the picture, name and no-name views
 * under the root and assigns them to the holder, then hooks taps on the row and on the like button
 * to the holder's click methods. The two clickable views are kept in this object so that unbind
 * can detach their listeners, and unbind may run only once.
 */
package com.calravex.app.vybe.features.shared.userlikes.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.emoji.widget.EmojiTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calravex.app.vybe.R;

public class UserLikesAdapter$UserLikesHolder_ViewBinding implements Unbinder {
  private UserLikesAdapter.UserLikesHolder target;

  private View clickableView;

  private View likeUserButton;

  public UserLikesAdapter$UserLikesHolder_ViewBinding(UserLikesAdapter.UserLikesHolder target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from the layout or the view has another type, so a
    // layout missing these ids fails at construction.
    target.matchProfileImage = Utils.findRequiredViewAsType(source, R.id.user_pic, "field 'matchProfileImage'", AppCompatImageView.class);
    target.matchProfileName = Utils.findRequiredViewAsType(source, R.id.profile_name, "field 'matchProfileName'", EmojiTextView.class);
    target.noNameView = Utils.findRequiredView(source, R.id.noNameView, "field 'noNameView'");
    view = Utils.findRequiredView(source, R.id.clickableView, "method 'clickViewAction'");
    clickableView = view;
    // The debouncing listener ignores taps that arrive in quick succession after the first one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickViewAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.likeUserButton, "method 'likeUserAction'");
    likeUserButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.likeUserAction();
      }
    });
  }

  @Override
  public void unbind() {
    UserLikesAdapter.UserLikesHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.matchProfileImage = null;
    target.matchProfileName = null;
    target.noNameView = null;

    clickableView.setOnClickListener(null);
    clickableView = null;
    likeUserButton.setOnClickListener(null);
    likeUserButton = null;
  }
}
