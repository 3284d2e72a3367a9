// Stand-in for Firebase Authentication: there is no sign-in service here, so signing in and
// creating a user both succeed for any non-empty e-mail and password, and the user id is derived
// from the e-mail (the same e-mail always gives the same 28-character id).
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class FirebaseAuth {

    private static FirebaseAuth instance;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        return signIn(email, password);
    }

    /**
     * Unlike Firebase, this succeeds for an e-mail already in use and for passwords under six
     * characters.
     */
    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        return signIn(email, password);
    }

    private Task<AuthResult> signIn(String email, String password) {
        if (email == null || email.trim().isEmpty() || password == null || password.isEmpty()) {
            return Tasks.forException(new IllegalArgumentException("Given String is empty or null"));
        }
        return Tasks.forResult(new AuthResult(new FirebaseUser(uidFor(email))));
    }

    /** The first 28 hex digits of the SHA-256 of the trimmed, lower-cased e-mail. */
    private static String uidFor(String email) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256")
                    .digest(email.trim().toLowerCase(Locale.ROOT).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) hex.append(String.format("%02x", b));
            return hex.substring(0, 28);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
