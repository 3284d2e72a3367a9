// Stand-in for AdMob's old-style native ad (see AdLoader): a type for the callers' lists; no
// instance is ever made, as no ad loads.
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
