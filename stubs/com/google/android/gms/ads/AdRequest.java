// Stand-in for AdMob's ad request (see AdLoader): carries nothing, as nothing is asked of a server.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
