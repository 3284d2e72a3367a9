// Stand-in for play-services-auth's GoogleSignInAccount (see GoogleSignIn): a device account carries
// only its e-mail, so the names and photo are null; the id is derived from the e-mail.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public class GoogleSignInAccount {

    private final String email;

    GoogleSignInAccount(String email) {
        this.email = email;
    }

    public String getId() {
        return String.valueOf(email.toLowerCase().hashCode() & 0x7fffffffL);
    }

    public String getGivenName() {
        return null;
    }

    public String getFamilyName() {
        return null;
    }

    public String getEmail() {
        return email;
    }

    public Uri getPhotoUrl() {
        return null;
    }
}
