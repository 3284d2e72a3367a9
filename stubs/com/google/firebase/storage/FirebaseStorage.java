// Stand-in for Firebase Storage: keeps uploaded files in a local folder of this device
// (java.io.tmpdir/vybe-storage) and hands out file:// download URLs that
// getReferenceFromUrl() maps back to the stored file. Nothing leaves the device.
package com.google.firebase.storage;

import android.content.Context;
import android.net.Uri;

import com.google.firebase.FirebaseApp;

import java.io.File;

public class FirebaseStorage {

    private static FirebaseStorage instance;

    private final File root = new File(System.getProperty("java.io.tmpdir"), "vybe-storage");

    private FirebaseStorage() {
    }

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            instance = new FirebaseStorage();
        }
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    /**
     * A download URL of this storage gives back its file. Any other URL gives a reference to
     * nothing, so its download fails instead of crashing the caller.
     */
    public StorageReference getReferenceFromUrl(String url) {
        // Firebase Storage throws IllegalArgumentException for a URL that is not its own; this
        // stub never throws here.
        Uri uri = Uri.parse(url);
        String path = uri.getPath() == null ? "" : uri.getPath();
        String rootPath = root.getAbsolutePath() + "/";
        if ("file".equals(uri.getScheme()) && path.startsWith(rootPath)) {
            return new StorageReference(this, path.substring(rootPath.length()));
        }
        return new StorageReference(this, "not-stored/" + uri.getHost() + path);
    }

    File fileFor(String path) {
        return new File(root, path);
    }

    /** The app's context, for reading content:// uris. */
    static Context appContext() {
        try {
            return FirebaseApp.getInstance().getApplicationContext();
        } catch (IllegalStateException noDefaultApp) {
            try {
                return (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("No application context", e);
            }
        }
    }
}
