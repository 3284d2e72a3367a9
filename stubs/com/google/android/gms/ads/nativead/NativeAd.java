// Stand-in for AdMob's native ad (see com.google.android.gms.ads.AdLoader): a type the adapters
// test list items against; no instance is ever made, as the loader's ads are UnifiedNativeAds,
// which (as in AdMob) are not NativeAds.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
}
