// Stand-in for Firebase Storage uploads (see FirebaseStorage): copies a file:// or content://
// uri into the storage folder, reporting bytes copied of the total.
package com.google.firebase.storage;

import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the file or content uri into a local folder instead of uploading to Cloud Storage, and
 * its snapshots give only byte counts, unlike the library's, which also give the metadata and the
 * storage reference.
 */
public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {

    private final Uri source;
    private final File target;

    UploadTask(Uri source, File target) {
        this.source = source;
        this.target = target;
    }

    @Override
    TaskSnapshot transfer() throws IOException {
        long total = -1;
        InputStream in;
        if ("file".equals(source.getScheme())) {
            File file = new File(source.getPath());
            total = file.length();
            in = new FileInputStream(file);
        } else {
            in = FirebaseStorage.appContext().getContentResolver().openInputStream(source);
            if (in == null) throw new FileNotFoundException("Cannot read " + source);
        }
        File dir = target.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            in.close();
            throw new IOException("Cannot create " + dir);
        }
        final long knownTotal = total;
        long copied;
        try (InputStream input = in; OutputStream out = new FileOutputStream(target)) {
            // An unknown size (content uri) counts as what has been read so far.
            copied = copy(input, out, done -> progress(new TaskSnapshot(done, knownTotal < 0 ? done : knownTotal)));
        } catch (IOException e) {
            target.delete();
            throw e;
        }
        return new TaskSnapshot(copied, copied);
    }

    public static class TaskSnapshot {
        private final long bytesTransferred;
        private final long totalByteCount;

        TaskSnapshot(long bytesTransferred, long totalByteCount) {
            this.bytesTransferred = bytesTransferred;
            this.totalByteCount = totalByteCount;
        }

        public long getBytesTransferred() {
            return bytesTransferred;
        }

        public long getTotalByteCount() {
            return totalByteCount;
        }
    }
}
