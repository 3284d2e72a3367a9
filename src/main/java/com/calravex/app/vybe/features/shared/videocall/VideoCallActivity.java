/*
 * Screen for a video call. onCreate only sets the layout, and the annotated fields name the video
 * containers, the call and mute buttons and the button panel.
 */
package com.calravex.app.vybe.features.shared.videocall;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;

import com.calravex.app.vybe.R;
import com.calravex.app.vybe.shared.base.BaseActivity;

public class VideoCallActivity extends BaseActivity {

    @BindView(R.id.local_video_view_container)
    FrameLayout mLocalContainer;
    @BindView(R.id.remote_video_view_container)
    RelativeLayout mRemoteContainer;
    @BindView(R.id.btn_call)
    AppCompatImageView mCallBtn;
    @BindView(R.id.btn_mute)
    FrameLayout mMuteBtn;
    @BindView(R.id.btn_video_mute)
    FrameLayout mVideoMuteBtn;
    @BindView(R.id.button_panel)
    View buttonPanel;

    private boolean isButtonPanelHidden;
    private boolean mCallEnd;
    private boolean mMuted;
    private boolean mVideoMuted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before VideoCallActivity_ViewBinding is built from this activity,
        // because that binding searches the window's decor view.
        setContentView(R.layout.activity_video_call);
    }
}
