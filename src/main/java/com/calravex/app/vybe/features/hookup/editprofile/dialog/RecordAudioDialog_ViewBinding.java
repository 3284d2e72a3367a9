/*
 * Connects the dialog's layout to its fields and button handlers. The constructor finds each view
 * by id, stores it in the dialog, and attaches click listeners that call the record, play and send
 * actions. It keeps its own references to the three clicked views so that unbind can remove their
 * listeners after clearing the dialog's fields.
 */
package com.calravex.app.vybe.features.hookup.editprofile.dialog;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calravex.app.vybe.R;
import com.visualizer.amplitude.AudioRecordView;

public class RecordAudioDialog_ViewBinding implements Unbinder {
  private RecordAudioDialog target;

  private View recordButtonView;
  private View playButtonView;
  private View sendButtonView;

  /**
   * Each required lookup throws if the id is missing or the view has the wrong type, and the
   * message names the field or method being bound.
   */
  public RecordAudioDialog_ViewBinding(final RecordAudioDialog target, View source) {
    this.target = target;

    View view;
    target.timerLabel = Utils.findRequiredViewAsType(source, R.id.timerLabel, "field 'timerLabel'", AppCompatTextView.class);
    target.audioRecordView = Utils.findRequiredViewAsType(source, R.id.audioRecordView, "field 'audioRecordView'", AudioRecordView.class);
    // The record button is both a field and a click target, so one lookup serves both; for play
    // and send, the click target and the image field are separate views.
    view = Utils.findRequiredView(source, R.id.recordButton, "field 'recordButton' and method 'recordButtonAction'");
    target.recordButton = Utils.castView(view, R.id.recordButton, "field 'recordButton'", AppCompatImageButton.class);
    recordButtonView = view;
    // The debouncing listener drops a second click that arrives before the first is handled, so a
    // quick double tap cannot toggle recording twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recordButtonAction();
      }
    });
    target.playButtonImage = Utils.findRequiredViewAsType(source, R.id.playButtonImage, "field 'playButtonImage'", AppCompatImageView.class);
    target.sendButtonImage = Utils.findRequiredViewAsType(source, R.id.sendButtonImage, "field 'sendButtonImage'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.playButton, "method 'playButtonAction'");
    playButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playButtonAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.sendButton, "method 'sendButtonAction'");
    sendButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendButtonAction();
      }
    });
  }

  @Override
  public void unbind() {
    RecordAudioDialog target = this.target;
    // unbind works only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timerLabel = null;
    target.audioRecordView = null;
    target.recordButton = null;
    target.playButtonImage = null;
    target.sendButtonImage = null;

    recordButtonView.setOnClickListener(null);
    recordButtonView = null;
    playButtonView.setOnClickListener(null);
    playButtonView = null;
    sendButtonView.setOnClickListener(null);
    sendButtonView = null;
  }
}
