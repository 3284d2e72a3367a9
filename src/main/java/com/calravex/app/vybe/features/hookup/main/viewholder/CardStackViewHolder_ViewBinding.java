/*
 * Connects the card holder's fields to views in the item layout, wires the play button click, and
 * undoes both in unbind(). The constructor looks up each view by id and fails if one is missing or
 * has the wrong type. It also keeps the play button view so that its listener can be removed
 * later. unbind() may run only once; a second call throws.
 */
package com.calravex.app.vybe.features.hookup.main.viewholder;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.emoji.widget.EmojiTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calravex.app.vybe.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class CardStackViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(); null means the bindings have already been
   * cleared.
   */
  private CardStackViewHolder target;

  /**
   * Kept separately because unbind() nulls the holder's field but still needs this view to detach
   * its listener.
   */
  private View playVoiceBioView;

  public CardStackViewHolder_ViewBinding(final CardStackViewHolder target, View source) {
    this.target = target;

    View view;
    target.userPic = Utils.findRequiredViewAsType(source, R.id.user_pic, "field 'userPic'", AppCompatImageView.class);
    target.userProfileName = Utils.findRequiredViewAsType(source, R.id.profile_name, "field 'userProfileName'", EmojiTextView.class);
    target.userProfileLocation = Utils.findRequiredViewAsType(source, R.id.profile_location, "field 'userProfileLocation'", AppCompatTextView.class);
    target.verifyImageBadge = Utils.findRequiredView(source, R.id.verifyImageBadge, "field 'verifyImageBadge'");
    target.audioProgressBar = Utils.findRequiredViewAsType(source, R.id.audioProgressBar, "field 'audioProgressBar'", ProgressBar.class);
    target.imageLoadingPb = Utils.findRequiredViewAsType(source, R.id.imageLoadingPb, "field 'imageLoadingPb'", ProgressBar.class);
    // The description names both the field and the click method, so an error for a missing view
    // points to both.
    view = Utils.findRequiredView(source, R.id.playVoiceBio, "field 'playVoiceBio' and method 'clickPlayAudioBioButton'");
    target.playVoiceBio = Utils.castView(view, R.id.playVoiceBio, "field 'playVoiceBio'", FloatingActionButton.class);
    playVoiceBioView = view;
    // The debouncing listener ignores rapid repeat taps before it calls the holder's click method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickPlayAudioBioButton();
      }
    });
  }

  @Override
  public void unbind() {
    CardStackViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind() call hit the exception above.
    this.target = null;

    target.userPic = null;
    target.userProfileName = null;
    target.userProfileLocation = null;
    target.verifyImageBadge = null;
    target.audioProgressBar = null;
    target.imageLoadingPb = null;
    target.playVoiceBio = null;

    // Removing the listener drops its reference to the holder.
    playVoiceBioView.setOnClickListener(null);
    playVoiceBioView = null;
  }
}
