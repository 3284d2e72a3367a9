/*
 * Limits annotated ints to idle, playing or pause audio states, numbered 0 to 2; enforced by lint,
 * not at runtime.
 */
package com.calravex.app.vybe.shared.types;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({
        AudioMediaState.TYPE_IDLE_STATE,
        AudioMediaState.TYPE_PLAYING_STATE,
        AudioMediaState.TYPE_PAUSE_STATE
})
@Retention(RetentionPolicy.SOURCE)
public @interface AudioMediaState {
    int TYPE_IDLE_STATE = 0;
    int TYPE_PLAYING_STATE = 1;
    int TYPE_PAUSE_STATE = 2;

}
