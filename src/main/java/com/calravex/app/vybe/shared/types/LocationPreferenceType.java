/*
 * Four location filter modes for lint-checked Strings; TYPE_SPECIFIC_LOCATION is stored as
 * "SPECIFIC", not its full name.
 */
package com.calravex.app.vybe.shared.types;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({
        LocationPreferenceType.TYPE_RADIUS,
        LocationPreferenceType.TYPE_COUNTRY,
        LocationPreferenceType.TYPE_SPECIFIC_LOCATION,
        LocationPreferenceType.TYPE_EVERYONE
})

@Retention(RetentionPolicy.SOURCE)
public @interface LocationPreferenceType {
    String TYPE_RADIUS = "RADIUS";
    String TYPE_EVERYONE = "EVERYONE";
    String TYPE_SPECIFIC_LOCATION = "SPECIFIC";
    String TYPE_COUNTRY = "COUNTRY";
}
