/*
 * Limits annotated Strings to three event pricing kinds whose values equal the constant names;
 * lint-only.
 */
package com.calravex.app.vybe.shared.types;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({
        EventType.FREE,
        EventType.PAID,
        EventType.PROMO
})

@Retention(RetentionPolicy.SOURCE)
public @interface EventType {
    String FREE = "FREE";
    String PAID = "PAID";
    String PROMO = "PROMO";
}
