/*
 * Payment state of FREE or PAID, the same strings that EventType uses; lint-only.
 */
package com.calravex.app.vybe.shared.types;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({
        PaymentStatusType.TYPE_FREE,
        PaymentStatusType.TYPE_PAID
})

@Retention(RetentionPolicy.SOURCE)
public @interface PaymentStatusType {
    String TYPE_FREE = "FREE";
    String TYPE_PAID = "PAID";
}
