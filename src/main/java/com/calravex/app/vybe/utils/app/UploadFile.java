package com.calravex.app.vybe.utils.app;

import android.webkit.MimeTypeMap;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Request body that streams a file from disk, typed by its extension, so large images are not
 * read into memory before upload.
 */
public class UploadFile extends RequestBody {
    private static final String DEFAULT_CONTENT_TYPE = "application/octet-stream";

    private final File file;

    public UploadFile(File file) {
        this.file = file;
    }

    @Nullable
    @Override
    public MediaType contentType() {
        // Taken after the last dot of the name: MimeTypeMap's URL parser gives up on names with
        // spaces, which gallery files often have.
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String type = dot < 0 ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.ROOT));
        // For example, "Photo 1.JPG" gives "jpg" and then image/jpeg. A name with no dot, or an
        // unknown extension, falls back to octet-stream.
        return MediaType.parse(type == null ? DEFAULT_CONTENT_TYPE : type);
    }

    @Override
    public long contentLength() {
        // Returns 0 when the file does not exist. writeTo then throws when it tries to open the
        // file.
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // A fresh stream is opened on each call, so the body can be written again on a retry. The
        // file is closed even when writing fails.
        try (Source source = Okio.source(file)) {
            sink.writeAll(source);
        }
    }
}
