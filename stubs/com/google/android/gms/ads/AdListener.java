// Stand-in for AdMob's ad events (see AdLoader): only the failure is ever reported.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {
    }
}
