/*
 * Binds one voice-message row in the chat list. bind sets the duration, progress and play or
 * download controls, the time, the sent icon and its read tint, the optional date header, the
 * click handlers and the bubble background, all from the Message and the row's first and last
 * flags. Play state changes two ways: a click on the play button flips its own icon at once, and
 * the host can call updatePlayState and setProgress on the holder directly. The sent indicator is
 * optional, so layouts without it skip both read-state steps.
 */
package com.calravex.app.vybe.features.shared.chat.viewholder;

import android.graphics.PorterDuff;
import android.os.Build;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calravex.app.vybe.R;
import com.calravex.app.vybe.features.shared.chat.listener.ChatItemClickListener;
import com.calravex.app.vybe.model.app.chat.Message;
import com.calravex.app.vybe.shared.types.AudioMediaState;
import com.calravex.app.vybe.utils.app.DateFormatter;
import com.calravex.app.vybe.utils.app.FileUtils;
import com.calravex.app.vybe.utils.manager.SessionManager;
import com.google.firebase.Timestamp;

import javax.annotation.Nullable;

@SuppressWarnings({"ALL", "unused"})
public class AudioMessageViewHolder extends BaseMessageViewHolder {

    @BindView(R.id.dateText)
    AppCompatTextView dateText;
    @BindView(R.id.contentView)
    View contentView;
    @BindView(R.id.messageTime)
    AppCompatTextView messageTime;
    @BindView(R.id.audioDurationText)
    AppCompatTextView audioDurationText;
    @BindView(R.id.playButton)
    AppCompatImageButton playButton;
    @BindView(R.id.downloadButton)
    AppCompatImageButton downloadButton;
    @BindView(R.id.downloadProgressBar)
    ProgressBar downloadProgressBar;
    @BindView(R.id.progressSeekbar)
    ProgressBar progressSeekbar;
    // This field is null when the inflated layout has no sentIndicator, which is why both methods
    // that use it return early.
    @Nullable
    @BindView(R.id.sentIndicator)
    AppCompatImageView sentIndicator;
    @BindView(R.id.topDivider)
    View topDivider;


    public AudioMessageViewHolder(View itemView) {
        super(itemView);
        // Fills every @BindView field from itemView during construction, so the views exist before
        // the first bind.
        ButterKnife.bind(this, itemView);
    }

    // Each step sets or clears its own views on every call, because RecyclerView reuses a holder
    // for different messages. isFirstItem also controls the date header.
    public void bind(Message message, boolean isFirstItem,
                     boolean isLastItem, final ChatItemClickListener clickListener) {
        bindMessageAudio(message);
        bindMessageTime(message.getMilliseconds());
        bindMessageReadIcon(message.getMilliseconds());
        bindReadReceipt(message.getStatus());
        bindMessageDate(isFirstItem, message.getMilliseconds());
        bindClickListener(message, clickListener);
        bindLongClickListener(message, clickListener);
        bindViewBackground(message, isFirstItem, isLastItem);
    }

    @Override
    public void bindMessageTime(Timestamp milliseconds) {
        // A null timestamp clears the text, so the row does not keep the time from its previous
        // message.
        if (milliseconds == null) {
            messageTime.setText("");
        } else {
            String formatedTime = DateFormatter.format(milliseconds.toDate(), DateFormatter.Template.TIME_12_HOURS);
            messageTime.setText(formatedTime);
        }
    }

    @Override
    public void bindMessageReadIcon(Timestamp milliseconds) {
        if (sentIndicator == null) {
            return;
        }

        // If the milliseconds has null value, then it was considered as sent
        // and changing the indicator to done icon.
        if (milliseconds == null) {
            sentIndicator.setImageResource(R.drawable.ic_done);
        } else {
            sentIndicator.setImageResource(R.drawable.round_done_all_24);
        }
    }

    @Override
    public void bindMessageDate(boolean shouldShowDate, Timestamp milliseconds) {
        // The header needs both a timestamp and shouldShowDate; for example, a first row with a
        // null timestamp still hides it.
        if (milliseconds == null) {
            dateText.setVisibility(View.GONE);
        } else {
            if (shouldShowDate) {
                dateText.setVisibility(View.VISIBLE);
                dateText.setText(getFormattedMessageDate(milliseconds.toDate()));
            } else {
                dateText.setVisibility(View.GONE);
            }
        }
    }

    public void setProgress(int progress) {
        // On API 24 and later the bar animates to the new value; on older versions it jumps
        // straight to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            progressSeekbar.setProgress(progress, true);
        } else {
            progressSeekbar.setProgress(progress);
        }
    }

    // Only the playing state shows the pause icon; any other value shows the play icon.
    public void updatePlayState(int playState) {
        switch (playState) {
            // playing
            case AudioMediaState.TYPE_PLAYING_STATE:
                playButton.setImageResource(R.drawable.round_pause_24);
                break;
            default:
                playButton.setImageResource(R.drawable.round_play_arrow_24);
                break;
        }
    }

    // Picks one of three control states. If the file is on disk, it shows play with the stored
    // play state. If the file is still downloading, it shows only the spinner. Otherwise it shows
    // the download button. A null voice goes straight to the download button and leaves the
    // duration and progress from the last bind unchanged.
    private void bindMessageAudio(Message message) {
        if (message.getVoice() == null) {
            showDownloadButton();
            return;
        }
        audioDurationText.setText(message.getVoice().getDuration());
        setProgress(message.getVoice().getPlayProgress());
        // The file is checked by voice id against local storage on every bind.
        if (FileUtils.isAudioFileExist(itemView.getContext(), message.getVoice().getId())) {
            playButton.setVisibility(View.VISIBLE);
            downloadButton.setVisibility(View.GONE);
            downloadProgressBar.setVisibility(View.GONE);
            updatePlayState(message.getVoice().getAudioPlayingState());
        } else {
            if (message.getVoice().isDownloading()) {
                playButton.setVisibility(View.GONE);
                downloadButton.setVisibility(View.GONE);
                downloadProgressBar.setVisibility(View.VISIBLE);
            } else {
                showDownloadButton();
            }
        }
    }

    private void showDownloadButton() {
        playButton.setVisibility(View.GONE);
        downloadButton.setVisibility(View.VISIBLE);
        downloadProgressBar.setVisibility(View.GONE);
    }

    // The tint is applied after bindMessageReadIcon sets the drawable; the two calls change
    // different properties of the same view.
    private void bindReadReceipt(String status) {
        if (sentIndicator == null) {
            return;
        }

        // Only the exact string "read" gets the blue tint; every other status, an empty one too,
        // gets the secondary colour, so a recycled row never keeps a stale tint.
        if ("read".equals(status)) {
            sentIndicator.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.app_chat_blue), PorterDuff.Mode.SRC_IN);
        } else {
            sentIndicator.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.chat_secondary_text), PorterDuff.Mode.SRC_IN);
        }
    }

    // The listeners are replaced on each bind, so they always refer to the current message.
    private void bindClickListener(final Message message, final ChatItemClickListener clickListener) {

        // The state is read from the voice at click time, and the icon changes right away, before
        // the host reports any new state. bindMessageAudio makes the play button visible only when
        // it found a voice.
        playButton.setOnClickListener(v -> {
            switch (message.getVoice().getAudioPlayingState()) {
                // playing
                case AudioMediaState.TYPE_PLAYING_STATE:
                    clickListener.onPauseAudioClick(message.getId());
                    playButton.setImageResource(R.drawable.round_play_arrow_24);
                    break;
                // paused
                case AudioMediaState.TYPE_PAUSE_STATE:
                    clickListener.onResumeAudioClick(message.getId());
                    playButton.setImageResource(R.drawable.round_pause_24);
                    break;
                // Any state other than playing or paused starts playback from the voice.
                default:
                    clickListener.onPlayAudioClick(message.getId(), message.getVoice());
                    playButton.setImageResource(R.drawable.round_pause_24);
                    break;
            }
        });

        downloadButton.setOnClickListener(v -> clickListener.onDownloadAudioClick(message.getId(), message.getVoice()));
    }

    private void bindLongClickListener(final Message message, final ChatItemClickListener clickListener) {
        // Returns true to consume the long press when a listener exists; false lets the view
        // handle the press as usual.
        itemView.setOnLongClickListener(v -> {
            if (clickListener != null) {
                clickListener.onMessageLongClick(message);
                return true;
            }
            return false;
        });
    }

    // Trace: a row that is not last gets the first-bubble style with the divider; a row that is
    // last and first gets it too; a row that is last but not first gets the plain bubble with the
    // divider hidden.
    private void bindViewBackground(Message message, boolean isFirstItem, boolean isLastItem) {
        if (!isLastItem) {
            setFirstIndexBg(message.getSender());
            return;
        }

        if (isFirstItem) {
            setFirstIndexBg(message.getSender());
        } else {
            setOtherIndexBg(message.getSender());
        }
    }

    // A sender equal to the signed-in user's Firebase uid gets the outgoing bubble, and any other
    // sender the incoming one; chatOwner must be non-null because equals is called on it.
    private void setFirstIndexBg(String chatOwner) {
        topDivider.setVisibility(View.VISIBLE);
        if (chatOwner.equals(SessionManager.getUserFirebaseUid())) {
            contentView.setBackgroundResource(R.drawable.outgoing_chat_first_bubble);
        } else {
            contentView.setBackgroundResource(R.drawable.incoming_chat_first_bubble);
        }
    }

    // Uses the same sender test as setFirstIndexBg, but hides topDivider and uses the plain
    // bubbles.
    private void setOtherIndexBg(String chatOwner) {
        topDivider.setVisibility(View.GONE);
        if (chatOwner.equals(SessionManager.getUserFirebaseUid())) {
            contentView.setBackgroundResource(R.drawable.outgoing_chat_bubble);
        } else {
            contentView.setBackgroundResource(R.drawable.incoming_chat_bubble);
        }
    }
}
