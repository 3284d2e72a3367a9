// Stand-in for firebase-dynamic-links' FirebaseDynamicLinks. The served one needs Google Play
// services on the device, so under Robolectric a profile or event link can be neither built nor
// resolved. No link service is rebuilt here: the link shared is the app's own deep link
// (https://www.sampleapp.example/..., which opens ShareLinksActivity directly), and resolving
// an intent gives back the link it carries.
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseDynamicLinks {

    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();

    private FirebaseDynamicLinks() {
    }

    public static FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    }

    /** The intent's link; a null result when the intent carries none, as the real one gives. */
    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        // Any data URI counts as a link here, where Firebase resolves only its own dynamic links.
        Uri link = intent == null ? null : intent.getData();
        return Tasks.forResult(link == null ? null : new PendingDynamicLinkData(link));
    }

    public DynamicLink.Builder createDynamicLink() {
        return new DynamicLink.Builder();
    }
}
