// Stand-in for AdMob's native ad loader: an ad service is not rebuilt here, so each request is
// answered at once, with no network, by as many plain native ads as it asks for (see
// formats.UnifiedNativeAd), handed to the forUnifiedNativeAd listener one by one on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {

    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener onLoaded;

    private AdLoader(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener onLoaded) {
        this.onLoaded = onLoaded;
    }

    public void loadAds(AdRequest request, int maxNumberOfAds) {
        if (onLoaded == null) return;
        Handler main = new Handler(Looper.getMainLooper());
        for (int i = 0; i < maxNumberOfAds; i++) {
            main.post(() -> onLoaded.onUnifiedNativeAdLoaded(new UnifiedNativeAd() {
            }));
        }
    }

    public static class Builder {
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener onLoaded;

        /**
         * The context and ad unit id are ignored here, while the real loader requests ads for that
         * unit.
         */
        public Builder(Context context, String adUnitId) {
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener onLoaded) {
            this.onLoaded = onLoaded;
            return this;
        }

        /** Kept by the real loader for failures; the stand-in never fails, so it is never called. */
        public Builder withAdListener(AdListener listener) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(onLoaded);
        }
    }
}
