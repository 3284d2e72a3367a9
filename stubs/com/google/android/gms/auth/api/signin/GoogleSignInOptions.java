// Stand-in for play-services-auth's GoogleSignInOptions (Google sign-in needs Google Play services,
// which Robolectric lacks; see GoogleSignIn): the options the app builds; the chooser always gives the
// e-mail, so nothing here changes what it returns.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {

    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    public static final class Builder {

        public Builder(GoogleSignInOptions options) {
        }

        public Builder requestEmail() {
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions();
        }
    }
}
