/*
 * Presence of a user as lowercase "offline" or "online"; only lint enforces the set.
 */
package com.calravex.app.vybe.shared.types;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({
        UserStatusType.TYPE_OFFLINE,
        UserStatusType.TYPE_ONLINE
})

@Retention(RetentionPolicy.SOURCE)
public @interface UserStatusType {

    String TYPE_OFFLINE = "offline";
    String TYPE_ONLINE = "online";
}
