/*
 * String flags with a third PENDING value besides TRUE and FALSE, restricted by lint for annotated
 * fields and parameters.
 */
package com.calravex.app.vybe.shared.types;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({
        BooleanType.TYPE_FALSE,
        BooleanType.TYPE_TRUE,
        BooleanType.TYPE_PENDING
})

@Retention(RetentionPolicy.SOURCE)
public @interface BooleanType {
    String TYPE_FALSE = "FALSE";
    String TYPE_TRUE = "TRUE";
    String TYPE_PENDING = "PENDING";
}
