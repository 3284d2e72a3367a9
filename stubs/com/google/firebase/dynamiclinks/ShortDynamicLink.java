// Stand-in for firebase-dynamic-links' ShortDynamicLink (the served library needs Google Play
// services on the device): the link to share. No shortening service is rebuilt, so it is the
// deep link itself.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

/**
 * Only the short link here; the real interface also gives a preview link and warnings.
 */
public interface ShortDynamicLink {
    Uri getShortLink();
}
