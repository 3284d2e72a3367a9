/*
 * Declares the callbacks a chat row sends to its host: load more, message tap, long press and
 * reply, add answer, and voice play, pause, resume and download.
 */
package com.calravex.app.vybe.features.shared.chat.listener;

import com.calravex.app.vybe.model.app.chat.Message;
import com.calravex.app.vybe.model.app.chat.Voice;

/**
 * Callbacks from chat rows; audio calls take the message id.
 */
public interface ChatItemClickListener {

  void onLoadMoreClick();

  void onMessageLongClick(Message message);

  void onMessageClick(Message message);

  void onMessageReplyClick(Message message);

  void onAddAnswerClick(Message message);

  /**
   * The audio row calls this when the voice is neither playing nor paused, and passes the voice so
   * the host knows what to play.
   */
  void onPlayAudioClick(String messageId, Voice voice);

  void onPauseAudioClick(String messageId);

  void onResumeAudioClick(String messageId);

  void onDownloadAudioClick(String messageId, Voice voice);
}
