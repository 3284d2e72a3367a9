/*
 * Message kinds for lint-checked Strings, including "question" and a "loader" value alongside
 * text, image and audio content.
 */
package com.calravex.app.vybe.shared.types;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({
        MessageContentType.TYPE_TEXT,
        MessageContentType.TYPE_IMAGE,
        MessageContentType.TYPE_AUDIO,
        MessageContentType.TYPE_QUESTION,
        MessageContentType.TYPE_LOADER
})
@Retention(RetentionPolicy.SOURCE)
public @interface MessageContentType {
    String TYPE_TEXT = "text";
    String TYPE_IMAGE = "image";
    String TYPE_AUDIO = "audio";
    String TYPE_QUESTION = "question";
    String TYPE_LOADER = "loader";
}
