// Stand-in for AdMob's old-style native ad (see AdLoader): the stand-in loader's plain ads carry no
// content, as the callers only put them in their lists (the ad rows fill in none of it).
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
