// Stand-in for AdMob's ad events (see AdLoader): only the failure, which the stand-in loader never
// reports, as it answers every request with ads.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {
    }
}
