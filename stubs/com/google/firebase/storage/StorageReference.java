// Stand-in for Firebase Storage references (see FirebaseStorage): a path in the local storage
// folder to upload to, download from, or get a file:// download URL for.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;

public class StorageReference {

    private final FirebaseStorage storage;
    private final String path; // "" for the root, no leading or trailing slash

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        StringBuilder p = new StringBuilder(path);
        for (String part : pathString.split("/")) {
            // Empty and dot segments are dropped so that no path leaves the storage folder.
            if (part.isEmpty() || part.equals(".") || part.equals("..")) continue;
            if (p.length() > 0) p.append('/');
            p.append(part);
        }
        return new StorageReference(storage, p.toString());
    }

    public UploadTask putFile(Uri file, StorageMetadata metadata) {
        // The metadata is ignored in this stub, unlike Firebase, which stores its content type
        // with the uploaded file.
        UploadTask task = new UploadTask(file, storage.fileFor(path));
        task.start();
        return task;
    }

    public Task<Uri> getDownloadUrl() {
        File file = storage.fileFor(path);
        if (path.isEmpty() || !file.isFile()) {
            return Tasks.forException(notFound());
        }
        return Tasks.forResult(Uri.fromFile(file));
    }

    public FileDownloadTask getFile(File destinationFile) {
        FileDownloadTask task = new FileDownloadTask(path.isEmpty() ? null : storage.fileFor(path),
                destinationFile, notFound());
        task.start();
        return task;
    }

    private FileNotFoundException notFound() {
        return new FileNotFoundException("Object does not exist at location: " + path);
    }
}
