/*
 * Fills the audio holder's view fields from the row layout and clears them again. The constructor
 * finds each view by id. Every view is required except sentIndicator, which is looked up as
 * optional and may stay null. unbind nulls every field and may run only once.
 */
package com.calravex.app.vybe.features.shared.chat.viewholder;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calravex.app.vybe.R;

public class AudioMessageViewHolder_ViewBinding implements Unbinder {
  private AudioMessageViewHolder target;

  public AudioMessageViewHolder_ViewBinding(AudioMessageViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the quoted text names the field in that error.
    target.dateText = Utils.findRequiredViewAsType(source, R.id.dateText, "field 'dateText'", AppCompatTextView.class);
    // Fields typed as a plain View need no class check, so they use findRequiredView.
    target.contentView = Utils.findRequiredView(source, R.id.contentView, "field 'contentView'");
    target.messageTime = Utils.findRequiredViewAsType(source, R.id.messageTime, "field 'messageTime'", AppCompatTextView.class);
    target.audioDurationText = Utils.findRequiredViewAsType(source, R.id.audioDurationText, "field 'audioDurationText'", AppCompatTextView.class);
    target.playButton = Utils.findRequiredViewAsType(source, R.id.playButton, "field 'playButton'", AppCompatImageButton.class);
    target.downloadButton = Utils.findRequiredViewAsType(source, R.id.downloadButton, "field 'downloadButton'", AppCompatImageButton.class);
    target.downloadProgressBar = Utils.findRequiredViewAsType(source, R.id.downloadProgressBar, "field 'downloadProgressBar'", ProgressBar.class);
    target.progressSeekbar = Utils.findRequiredViewAsType(source, R.id.progressSeekbar, "field 'progressSeekbar'", ProgressBar.class);
    // Returns null instead of throwing when the layout has no such view, which matches the
    // holder's null checks.
    target.sentIndicator = Utils.findOptionalViewAsType(source, R.id.sentIndicator, "field 'sentIndicator'", AppCompatImageView.class);
    target.topDivider = Utils.findRequiredView(source, R.id.topDivider, "field 'topDivider'");
  }

  @Override
  public void unbind() {
    AudioMessageViewHolder target = this.target;
    // A second call finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateText = null;
    target.contentView = null;
    target.messageTime = null;
    target.audioDurationText = null;
    target.playButton = null;
    target.downloadButton = null;
    target.downloadProgressBar = null;
    target.progressSeekbar = null;
    target.sentIndicator = null;
    target.topDivider = null;
  }
}
