// Stand-in for Firebase Authentication's user (see FirebaseAuth): its id, derived from the e-mail.
package com.google.firebase.auth;

public class FirebaseUser {

    private final String uid;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
