// Stand-in for facebook-core's AccessToken (see login.widget.LoginButton): the signed-in device account;
// GraphRequest answers "/me" from its e-mail.
package com.facebook;

public class AccessToken {

    private static AccessToken current;

    final String email;

    public AccessToken(String email) {
        this.email = email;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }
}
