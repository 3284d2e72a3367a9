// Stand-in for Cloud Firestore's error type (see FirebaseFirestore), e.g. an update of a missing document.
package com.google.firebase.firestore;

import com.google.firebase.FirebaseException;

public class FirebaseFirestoreException extends FirebaseException {
    /**
     * Firestore's exception also carries a Code; this one holds only the message.
     */
    public FirebaseFirestoreException(String message) {
        super(message);
    }
}
