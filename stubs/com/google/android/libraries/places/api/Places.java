// Stand-in for the Google Places SDK: no place search service is rebuilt here. initialize() has
// nothing to set up, and the search screen (widget.AutocompleteActivity) returns cancelled.
package com.google.android.libraries.places.api;

import android.content.Context;

public final class Places {

    private Places() {
    }

    public static void initialize(Context context, String apiKey) {
    }
}
