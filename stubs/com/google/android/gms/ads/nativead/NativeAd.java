// Stand-in for AdMob's native ad (see com.google.android.gms.ads.AdLoader): a type the adapters
// test list items against; no instance is ever made, as no ad loads.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
}
