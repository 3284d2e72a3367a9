// Stand-in for ML Kit's face detector (see FaceDetection): one face for an image whose pixels
// vary, none for a blank (single-colour) one, so both branches of the callers run.
package com.google.mlkit.vision.face;

import android.graphics.Bitmap;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.vision.common.InputImage;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class FaceDetector {

    private boolean closed;

    FaceDetector() {
    }

    /** A closed detector fails every later image, as the library's does. */
    public void close() {
        closed = true;
    }

    public Task<List<Face>> process(InputImage image) {
        if (closed) {
            return Tasks.forException(new MlKitException(
                    "The detector is closed", MlKitException.UNAVAILABLE));
        }
        Boolean varied = null;
        if (image.getBitmapInternal() != null) {
            varied = hasVariedPixels(image.getBitmapInternal());
        } else if (image.getByteBuffer() != null) {
            varied = hasVariedBytes(image.getByteBuffer());
        } else if (image.getMediaImage() != null) {
            // Camera frames: the first plane holds the brightness of every pixel.
            varied = hasVariedBytes(image.getMediaImage().getPlanes()[0].getBuffer());
        }
        if (varied == null) {
            return Tasks.forException(new MlKitException(
                    "No image data to look at", MlKitException.INVALID_ARGUMENT));
        }
        List<Face> faces = new ArrayList<>();
        // At most one face here, unlike ML Kit, which returns every face it finds.
        if (varied) {
            faces.add(new Face());
        }
        // The task is already complete when returned, unlike ML Kit's, which finishes later.
        return Tasks.forResult(faces);
    }

    /** Looks at a grid of up to 64 x 64 pixels for one that differs from the first. */
    private static boolean hasVariedPixels(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        if (w == 0 || h == 0) return false;
        int first = bitmap.getPixel(0, 0);
        int stepX = Math.max(1, w / 64), stepY = Math.max(1, h / 64);
        for (int y = 0; y < h; y += stepY) {
            for (int x = 0; x < w; x += stepX) {
                if (bitmap.getPixel(x, y) != first) return true;
            }
        }
        return false;
    }

    /** The same for raw frames (brightness bytes first), on a copy of the buffer's position. */
    private static boolean hasVariedBytes(ByteBuffer buffer) {
        ByteBuffer b = buffer.duplicate();
        b.rewind();
        if (!b.hasRemaining()) return false;
        byte first = b.get(0);
        int step = Math.max(1, b.limit() / 4096);
        for (int i = 0; i < b.limit(); i += step) {
            if (b.get(i) != first) return true;
        }
        return false;
    }
}
