/*
 * Fills the video call screen's view fields by id from a root view and clears them again on
 * unbind. When built from the activity alone, it searches the window's decor view, so it works
 * only after the content view is set.
 */
package com.calravex.app.vybe.features.shared.videocall;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calravex.app.vybe.R;

public class VideoCallActivity_ViewBinding implements Unbinder {
  private VideoCallActivity target;

  public VideoCallActivity_ViewBinding(VideoCallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoCallActivity_ViewBinding(VideoCallActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so all six views must
    // exist in the layout.
    target.mLocalContainer = Utils.findRequiredViewAsType(source, R.id.local_video_view_container, "field 'mLocalContainer'", FrameLayout.class);
    target.mRemoteContainer = Utils.findRequiredViewAsType(source, R.id.remote_video_view_container, "field 'mRemoteContainer'", RelativeLayout.class);
    target.buttonPanel = Utils.findRequiredView(source, R.id.button_panel, "field 'buttonPanel'");
    target.mCallBtn = Utils.findRequiredViewAsType(source, R.id.btn_call, "field 'mCallBtn'", AppCompatImageView.class);
    target.mMuteBtn = Utils.findRequiredViewAsType(source, R.id.btn_mute, "field 'mMuteBtn'", FrameLayout.class);
    target.mVideoMuteBtn = Utils.findRequiredViewAsType(source, R.id.btn_video_mute, "field 'mVideoMuteBtn'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    VideoCallActivity target = this.target;
    // Unbinding twice throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLocalContainer = null;
    target.mRemoteContainer = null;
    target.buttonPanel = null;
    target.mCallBtn = null;
    target.mMuteBtn = null;
    target.mVideoMuteBtn = null;
  }
}
