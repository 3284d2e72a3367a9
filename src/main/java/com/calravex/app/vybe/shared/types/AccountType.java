/*
 * Limits annotated Strings to three account categories for lint checks only; note TYPE_HOOK_UP is
 * stored as "casual_dating".
 */
package com.calravex.app.vybe.shared.types;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({
        AccountType.TYPE_HOOK_UP,
        AccountType.TYPE_FRIEND,
        AccountType.TYPE_DATING
})
@Retention(RetentionPolicy.SOURCE)
public @interface AccountType {
    String TYPE_HOOK_UP = "casual_dating";
    String TYPE_FRIEND = "friends";
    String TYPE_DATING = "serious_dating";
}
