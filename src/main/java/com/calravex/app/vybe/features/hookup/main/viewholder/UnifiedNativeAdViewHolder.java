/*
 * Holds a native ad layout and registers its child views with the ad view once, when the holder is
 * created. The constructor finds the NativeAdView and assigns each asset view to it, so the ad SDK
 * knows where each asset goes. getAdView() then returns the ad view for filling.
 */
package com.calravex.app.vybe.features.hookup.main.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calravex.app.vybe.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

public class UnifiedNativeAdViewHolder extends RecyclerView.ViewHolder {

    public NativeAdView getAdView() {
        return adView;
    }

    private final NativeAdView adView;

    public UnifiedNativeAdViewHolder(View view) {
        super(view);
        // Every later lookup searches inside adView, so each asset id must sit under R.id.ad_view.
        adView = view.findViewById(R.id.ad_view);

        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
    }

}
