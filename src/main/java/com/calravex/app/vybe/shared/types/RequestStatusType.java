/*
 * Answer to a request, stored as the uppercase strings ACCEPT or DECLINE; lint-only.
 */
package com.calravex.app.vybe.shared.types;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({
        RequestStatusType.TYPE_ACCEPT,
        RequestStatusType.TYPE_DECLINE
})
@Retention(RetentionPolicy.SOURCE)
public @interface RequestStatusType {
    String TYPE_ACCEPT = "ACCEPT";
    String TYPE_DECLINE = "DECLINE";
}
