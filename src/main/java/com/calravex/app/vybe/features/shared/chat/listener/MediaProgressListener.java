/*
 * Reports playback progress as an int through one callback.
 */
package com.calravex.app.vybe.features.shared.chat.listener;

public interface MediaProgressListener {
  void onProgressUpdated(int progress);
}
