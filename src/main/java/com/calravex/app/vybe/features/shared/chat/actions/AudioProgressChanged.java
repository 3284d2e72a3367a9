/*
 * Empty marker object that the adapter sends as a payload for audio-progress-only redraws.
 */
package com.calravex.app.vybe.features.shared.chat.actions;

public class AudioProgressChanged {

    public AudioProgressChanged() {
    }

}
