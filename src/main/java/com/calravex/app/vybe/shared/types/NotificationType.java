/*
 * Eight notification kinds stored as capitalized words; TYPE_MATCH is stored as "Swipe", so match
 * notifications carry that string rather than the constant's name.
 */
package com.calravex.app.vybe.shared.types;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({
            NotificationType.TYPE_MATCH,
            NotificationType.TYPE_CHAT,
            NotificationType.TYPE_EVENT,
            NotificationType.TYPE_BUZZ,
            NotificationType.TYPE_LIKE,
            NotificationType.TYPE_CRUSH,
            NotificationType.TYPE_INFO,
            NotificationType.TYPE_REPLY
})
@Retention(RetentionPolicy.SOURCE)
public @interface NotificationType {
    // Value differs from the constant name; compare against the constant, not the literal "Match".
    String TYPE_MATCH = "Swipe";
    String TYPE_CHAT = "Chat";
    String TYPE_EVENT = "Event";
    String TYPE_BUZZ = "Buzz";
    String TYPE_LIKE = "Like";
    String TYPE_CRUSH = "Crush";
    String TYPE_INFO = "Info";
    String TYPE_REPLY = "Reply";
}
