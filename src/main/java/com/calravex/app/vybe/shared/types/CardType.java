/*
 * Limits annotated Strings to three lowercase card brand names; source retention means only lint
 * enforces the set.
 */
package com.calravex.app.vybe.shared.types;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({
        CardType.TYPE_MASTERCARD,
        CardType.TYPE_VISA,
        CardType.TYPE_VERVE
})
@Retention(RetentionPolicy.SOURCE)
public @interface CardType {
    String TYPE_MASTERCARD = "mastercard";
    String TYPE_VISA = "visa";
    String TYPE_VERVE = "verve";
}
