/*
 * Feed kinds stored as the numeric strings "1" and "2", so comparisons must use strings, not ints.
 */
package com.calravex.app.vybe.shared.types;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({
        FeedType.TYPE_NORMAL,
        FeedType.TYPE_YOUTUBE
})
@Retention(RetentionPolicy.SOURCE)
public @interface FeedType {
    String TYPE_NORMAL = "1";
    String TYPE_YOUTUBE = "2";
}
