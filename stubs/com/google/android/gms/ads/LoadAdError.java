// Stand-in for AdMob's load error (see AdLoader): a code and a message.
package com.google.android.gms.ads;

public class LoadAdError {

    static final int ERROR_CODE_NO_FILL = 3;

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
