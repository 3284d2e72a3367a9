/*
 * Gender values "Female", "Male" or "None", capitalized; the first two match GenderPreferenceType
 * exactly.
 */
package com.calravex.app.vybe.shared.types;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({
        GenderType.TYPE_FEMALE,
        GenderType.TYPE_MALE,
        GenderType.TYPE_NONE
})

@Retention(RetentionPolicy.SOURCE)
public @interface GenderType {
    String TYPE_FEMALE = "Female";
    String TYPE_MALE = "Male";
    String TYPE_NONE = "None";
}
