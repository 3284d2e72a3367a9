package com.calravex.app.vybe;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;

/**
 * Device emulation for a picked photo's pixels: Robolectric's ImageDecoder, which
 * MediaStore.Images.Media.getBitmap uses from API 29, returns a blank 100 x 100 picture, and ML Kit reads
 * picked photos through it. This reads the stream as the method did before API 29, so the face check sees
 * the photo's real pixels. Applied with @Config(shadows = DeviceMediaImages.class) (AppConsole, photo tests).
 */
@Implements(MediaStore.Images.Media.class)
public class DeviceMediaImages {
    /**
     * Replaces the static MediaStore method for every test that lists this shadow. A stream
     * BitmapFactory cannot decode yields null rather than an exception.
     */
    @Implementation
    protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
        // Try-with-resources closes the picked file's stream even when decoding throws.
        try (InputStream in = resolver.openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
