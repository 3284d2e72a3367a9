/*
 * Limits annotated ints to recording actions: idle 0, send 1, delete 2; source retention means
 * lint checks only.
 */
package com.calravex.app.vybe.shared.types;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({
        AudioRecordActionType.TYPE_RECORD_IDLE,
        AudioRecordActionType.TYPE_RECORD_SEND,
        AudioRecordActionType.TYPE_RECORD_DELETE
})
@Retention(RetentionPolicy.SOURCE)
public @interface AudioRecordActionType {

    int TYPE_RECORD_IDLE = 0;
    int TYPE_RECORD_SEND = 1;
    int TYPE_RECORD_DELETE = 2;
}
