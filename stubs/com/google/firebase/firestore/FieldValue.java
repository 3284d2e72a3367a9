// Stand-in for Cloud Firestore's write markers (see FirebaseFirestore): serverTimestamp() is
// replaced by the time of the write when the document is stored.
package com.google.firebase.firestore;

/**
 * Only serverTimestamp() here; Firestore also offers delete(), increment() and array markers.
 */
public final class FieldValue {

    private static final FieldValue SERVER_TIMESTAMP = new FieldValue();

    private FieldValue() {
    }

    public static FieldValue serverTimestamp() {
        return SERVER_TIMESTAMP;
    }
}
