// Stand-in for AdMob's load error (see AdLoader): a code and a message, for the callers' failure
// listeners; the stand-in loader does not fail, so it makes none.
package com.google.android.gms.ads;

public class LoadAdError {

    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
