/*
 * Distinguishes starting a new conversation from reopening an existing one; each constant's value
 * equals its name.
 */
package com.calravex.app.vybe.shared.types;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({
        ConversationActionType.NEW_CONVERSATION,
        ConversationActionType.OLD_CONVERSATION
})
@Retention(RetentionPolicy.SOURCE)
public @interface ConversationActionType {
    String NEW_CONVERSATION = "NEW_CONVERSATION";
    String OLD_CONVERSATION = "OLD_CONVERSATION";
}
