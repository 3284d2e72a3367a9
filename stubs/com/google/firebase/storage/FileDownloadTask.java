// Stand-in for Firebase Storage downloads (see FirebaseStorage): copies a stored file to a
// local file, or fails when nothing is stored at the reference.
package com.google.firebase.storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a file from a local folder instead of downloading from Cloud Storage, and reports no
 * progress, unlike the library, whose snapshots carry byte counts.
 */
public class FileDownloadTask extends StorageTask<FileDownloadTask.TaskSnapshot> {

    private final File stored;
    private final File destination;
    private final FileNotFoundException notFound;

    FileDownloadTask(File stored, File destination, FileNotFoundException notFound) {
        this.stored = stored;
        this.destination = destination;
        this.notFound = notFound;
    }

    @Override
    TaskSnapshot transfer() throws IOException {
        if (stored == null || !stored.isFile()) {
            throw notFound;
        }
        File dir = destination.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        try (InputStream in = new FileInputStream(stored); OutputStream out = new FileOutputStream(destination)) {
            copy(in, out, done -> { });
        } catch (IOException e) {
            destination.delete();
            throw e;
        }
        return new TaskSnapshot();
    }

    public static class TaskSnapshot {
        TaskSnapshot() {
        }
    }
}
