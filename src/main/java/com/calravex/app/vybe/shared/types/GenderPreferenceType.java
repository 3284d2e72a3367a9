/*
 * Preferred gender values; TYPE_BOTH joins the two single values as "Male_Female", which reuse
 * GenderType's strings.
 */
package com.calravex.app.vybe.shared.types;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({
        GenderPreferenceType.TYPE_FEMALE,
        GenderPreferenceType.TYPE_MALE,
        GenderPreferenceType.TYPE_BOTH
})

@Retention(RetentionPolicy.SOURCE)
public @interface GenderPreferenceType {
    String TYPE_FEMALE = "Female";
    String TYPE_MALE = "Male";
    String TYPE_BOTH = "Male_Female";
}
