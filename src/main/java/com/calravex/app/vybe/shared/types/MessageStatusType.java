/*
 * Read state of a message as lowercase strings; source retention means only lint enforces them.
 */
package com.calravex.app.vybe.shared.types;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({
        MessageStatusType.TYPE_UNREAD,
        MessageStatusType.TYPE_READ
})
@Retention(RetentionPolicy.SOURCE)
public @interface MessageStatusType {

    String TYPE_UNREAD = "unread";
    String TYPE_READ = "read";
}
