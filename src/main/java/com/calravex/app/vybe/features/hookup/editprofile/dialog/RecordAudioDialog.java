/*
 * Records a voice clip from the microphone in a bottom sheet, shows a live amplitude waveform and
 * a countdown while it records, plays the clip back with an elapsed-time label, and hands the file
 * path to the rest of the app over EventBus when sent. The two flags isRecording and isPlaying
 * gate the three buttons so recording and playback never run together. Each start path sets its
 * flag, starts its timers and dims the other buttons, and the matching stop path undoes all of
 * that. onStop runs both stop paths so no recorder, player or timer outlives the visible dialog.
 */
package com.calravex.app.vybe.features.hookup.editprofile.dialog;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calravex.app.vybe.R;
import com.calravex.app.vybe.model.event.RecordBioEvent;
import com.calravex.app.vybe.shared.ui.RoundedBottomSheetDialogFragment;
import com.calravex.app.vybe.utils.app.CommonUtils;
import com.calravex.app.vybe.utils.app.FileUtils;
import com.calravex.app.vybe.utils.keys.AppKeys;
import com.calravex.app.vybe.utils.manager.SessionManager;
import com.visualizer.amplitude.AudioRecordView;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements OnCompletionListener so that playback reaching its end resets the UI through the same
 * path as pressing stop.
 */
public class RecordAudioDialog extends RoundedBottomSheetDialogFragment implements MediaPlayer.OnCompletionListener {

    @BindView(R.id.timerLabel)
    AppCompatTextView timerLabel;
    @BindView(R.id.audioRecordView)
    AudioRecordView audioRecordView;

    @BindView(R.id.recordButton)
    AppCompatImageButton recordButton;
    @BindView(R.id.playButtonImage)
    AppCompatImageView playButtonImage;
    @BindView(R.id.sendButtonImage)
    AppCompatImageView sendButtonImage;

    private MediaRecorder recorder;
    /**
     * Path of the current take; null or empty means there is no clip, and both play and send check
     * it before doing anything.
     */
    private String outputFile;
    /**
     * Built once in onCreate and reused for every take, so each new recording replaces the
     * previous file.
     */
    private String fileName;
    private MediaPlayer mediaPlayer;
    private boolean isPlaying, isRecording;
    private CountDownTimer playingTimer, recordingTimer;
    /**
     * second counts down from 26 on every recording; resetTimer sets it back.
     */
    private int second = 26, playingSecond;
    private Timer visualizerTimer;

    public static RecordAudioDialog getInstance() {
        return new RecordAudioDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fileName = String.format("%s-demo", SessionManager.getUserId());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.bottom_sheet_record_audio, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    private void showErrorMessageToast(String message) {
        if (getActivity() != null) {
            Toasty.error(getActivity(), message, Toast.LENGTH_SHORT, true).show();
        }
    }


    /**
     * Dims play and send to 0.3 and swaps the record icon to stop, showing that only the record
     * button acts while recording.
     */
    private void doStartRecordProcess() {
        isRecording = true;
        prepareRecording();

        playButtonImage.setAlpha((float) 0.3);
        sendButtonImage.setAlpha((float) 0.3);
        recordButton.setImageResource(R.drawable.round_stop_24);
    }

    private void doStopRecordProcess() {
        isRecording = false;
        prepareStopRecording();

        playButtonImage.setAlpha(1);
        sendButtonImage.setAlpha(1);
        recordButton.setImageResource(R.drawable.round_fiber_manual_record_24);
    }

    /**
     * Deletes any earlier take under the same name before asking FileUtils for a path; if no path
     * comes back, neither the timer nor the recorder is started.
     */
    private void prepareRecording() {
        if (getActivity() == null) {
            return;
        }
        try {
            FileUtils.deleteIfFileExist(getActivity(), fileName);
            outputFile = FileUtils.getAudioFileName(getActivity(), fileName);
        } catch (IOException e) {
            showErrorMessageToast(e.getLocalizedMessage());
        }

        if (TextUtils.isEmpty(outputFile)) {
            return;
        }

        // The countdown starts before the recorder, so the label starts counting even if the
        // recorder then fails to prepare.
        startTimerCountDown();
        startRecording();
    }

    /**
     * The visualizer is cancelled before the recorder is released so no new amplitude polls are
     * scheduled, then the countdown is reset and the label is set back to zero.
     */
    private void prepareStopRecording() {
        stopDrawing();
        resetTimer();
        stopRecording();

        timerLabel.setText(getString(R.string._0_00));
    }

    private void startRecording() {
        // MediaRecorder requires this order: source, then format, then encoder and output file,
        // all before prepare().
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(outputFile);

        try {
            recorder.prepare();
            recorder.start();
            startDrawing();
        } catch (IOException e) {
            // On failure the recorder stays non-null but unstarted, so the later stop() throws and
            // stopRecording clears outputFile, leaving nothing to play or send.
            Log.e(AppKeys.TAG, "prepare() failed", e);
        }
    }

    private void stopRecording() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException exception) {
                // stop() throws when no valid audio was captured; there is then no clip to play
                // or send.
                outputFile = null;
            }
            recorder.release();
            recorder = null;
        }
    }

    private void startDrawing() {
        audioRecordView.recreate();
        visualizerTimer = new Timer();
        // Ticks on a background Timer thread every 100 ms, starting at once, and passes the peak
        // amplitude since the last poll to the view on the main thread, where the recorder is
        // released, so a stopped recorder is never read.
        visualizerTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                audioRecordView.post(() -> {
                    if (recorder == null) {
                        return;
                    }

                    int maxAmplitude = recorder.getMaxAmplitude();
                    audioRecordView.update(maxAmplitude);
                });
            }
        }, 0, 100);
    }

    private void stopDrawing() {
        if (visualizerTimer != null) {
            visualizerTimer.cancel();
            visualizerTimer = null;
        }
    }

    private void startTimerCountDown() {
        // The Long.MAX_VALUE duration means onFinish never fires in practice; the end of the
        // countdown is decided in onTick from the second field instead.
        recordingTimer = new CountDownTimer(Long.MAX_VALUE, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                second--;
                timerLabel.setText(CommonUtils.getRecorderTime(second, 0));

                // Recording stops on its own when the count reaches zero, after 26 ticks.
                if (second <= 0) {
                    // This stop path calls resetTimer, which cancels this same timer from inside
                    // its own tick and puts second back to 26 for the next take.
                    doStopRecordProcess();
                }
            }

            @Override
            public void onFinish() {

            }
        }.start();
    }

    /**
     * second is restored only when a timer exists, which keeps the value untouched when onStop
     * calls this with nothing recording.
     */
    private void resetTimer() {
        if (recordingTimer != null) {
            second = 26;
            recordingTimer.cancel();
            recordingTimer = null;
        }
    }


    // play media player
    private void prepareMediaPlayer() {
        // Dims record and send and shows the stop icon, so only the play button acts during
        // playback.
        isPlaying = true;

        playMediaPlayer();

        recordButton.setAlpha((float) 0.3);
        sendButtonImage.setAlpha((float) 0.3);
        playButtonImage.setImageResource(R.drawable.round_stop_24);
    }

    private void prepareStopMediaPlayer() {
        isPlaying = false;

        stopMediaPlayer();
        stopPlayingTimer();

        recordButton.setAlpha(1);
        sendButtonImage.setAlpha(1);
        playButtonImage.setImageResource(R.drawable.round_play_arrow_24);
    }

    /**
     * Plays the last take from its file path; the end of the file comes back through onCompletion.
     */
    private void playMediaPlayer() {
        if (getActivity() == null) {
            return;
        }

        if (outputFile == null) {
            return;
        }

        try {
            Uri uri = Uri.fromFile(new File(outputFile));
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioAttributes(
                    new AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .build()
            );
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setDataSource(getActivity(), uri);
            mediaPlayer.prepare();
            mediaPlayer.start();
            // The elapsed-time timer starts only after start() succeeds, so a failed load shows an
            // error toast and leaves the label unchanged.
            startPlayingTimer();
        } catch (IOException e) {
            showErrorMessageToast(e.getLocalizedMessage());
        }
    }

    private void stopMediaPlayer() {
        if (mediaPlayer == null) {
            return;
        }

        // The player is stopped while it is still playing, and released and cleared in any state.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        mediaPlayer.release();
        mediaPlayer = null;
    }

    private void startPlayingTimer() {
        // Counts up from playingSecond, which stopPlayingTimer sets back to zero, so each playback
        // starts at 0:00.
        playingTimer = new CountDownTimer(Long.MAX_VALUE, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                playingSecond++;

                timerLabel.setText(CommonUtils.getRecorderTime(playingSecond, 0));
            }

            @Override
            public void onFinish() {

            }
        }.start();
    }

    private void stopPlayingTimer() {
        if (playingTimer != null) {
            playingSecond = 0;
            playingTimer.cancel();
            playingTimer = null;
        }
    }


    // action
    @OnClick(R.id.playButton)
    void playButtonAction() {
        // Play is ignored while recording, just as record is ignored while playing, so the two
        // never overlap.
        if (isRecording) {
            return;
        }

        if (isPlaying) {
            prepareStopMediaPlayer();
        } else {
            prepareMediaPlayer();
        }
    }

    @OnClick(R.id.recordButton)
    void recordButtonAction() {
        if (isPlaying) {
            return;
        }

        if (isRecording) {
            doStopRecordProcess();
        } else {
            doStartRecordProcess();
        }
    }

    @OnClick(R.id.sendButton)
    void sendButtonAction() {
        // Sends only when idle and a clip exists; the path goes to whichever EventBus subscriber
        // handles RecordBioEvent, and the dialog then closes.
        if (isPlaying || isRecording) {
            return;
        }

        if (TextUtils.isEmpty(outputFile)) {
            return;
        }

        EventBus.getDefault().post(new RecordBioEvent(outputFile));
        dismiss();
    }


    @Override
    public void onStop() {
        super.onStop();

        // Both stop paths run whatever the current state; each helper returns early on a null
        // recorder, player or timer, so this is harmless when nothing is active.
        prepareStopRecording();
        prepareStopMediaPlayer();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // By the time this runs the player has finished, so stopMediaPlayer skips stop() and only
        // releases it.
        prepareStopMediaPlayer();
    }
}
