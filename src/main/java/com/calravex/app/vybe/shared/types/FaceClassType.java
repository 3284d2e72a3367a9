/*
 * Limits annotated Strings to five face states covering one eye closed, both eyes open or closed,
 * and smiling; stored as lowercase underscored values, checked by lint only.
 */
package com.calravex.app.vybe.shared.types;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({
        FaceClassType.TYPE_RIGHT_CLOSE,
        FaceClassType.TYPE_LEFT_CLOSE,
        FaceClassType.TYPE_BOTH_OPENED,
        FaceClassType.TYPE_BOTH_CLOSED,
        FaceClassType.TYPE_BOTH_SMILE
})
@Retention(RetentionPolicy.SOURCE)
public @interface FaceClassType {
    String TYPE_RIGHT_CLOSE = "right_close";
    String TYPE_LEFT_CLOSE = "left_close";
    String TYPE_BOTH_OPENED = "both_opened";
    String TYPE_BOTH_CLOSED = "both_closed";
    String TYPE_BOTH_SMILE = "both_smile";
}
