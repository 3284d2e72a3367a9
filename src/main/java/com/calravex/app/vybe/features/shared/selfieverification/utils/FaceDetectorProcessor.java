package com.calravex.app.vybe.features.shared.selfieverification.utils;

import android.graphics.Bitmap;
import android.util.Log;

import androidx.camera.core.ImageProxy;

import com.calravex.app.vybe.model.event.FaceClassEvent;
import com.calravex.app.vybe.utils.keys.AppKeys;
import com.google.android.gms.tasks.Task;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.face.Face;
import com.google.mlkit.vision.face.FaceDetection;
import com.google.mlkit.vision.face.FaceDetector;
import com.google.mlkit.vision.face.FaceDetectorOptions;

import org.greenrobot.eventbus.EventBus;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * Runs face detection on camera frames and posts a FaceClassEvent for each face found. Results
 * arrive on the main thread (the tasks' default), so subscribers can touch views.
 */
public class FaceDetectorProcessor implements VisionImageProcessor {

    private final FaceDetector detector;
    // Set by stop(); results that arrive later are dropped instead of posted.
    private volatile boolean stopped;

    public FaceDetectorProcessor() {
        // Classification gives the eye and smile states the verification steps ask for.
        FaceDetectorOptions options = new FaceDetectorOptions.Builder()
                .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_ALL)
                .setMinFaceSize(0.3f)
                .build();
        // A face narrower than 0.3 of the image width is not reported. In a 480-pixel-wide frame,
        // that means any face under 144 pixels.
        detector = FaceDetection.getClient(options);
    }

    @Override
    public void processBitmap(Bitmap bitmap) {
        // Rotation 0 takes the bitmap as already upright.
        detect(InputImage.fromBitmap(bitmap, 0));
    }

    @Override
    public void processByteBuffer(ByteBuffer data, FrameMetadata frameMetadata) throws MlKitException {
        // The buffer must hold NV21 bytes that match the given width and height.
        detect(InputImage.fromByteBuffer(data, frameMetadata.getWidth(), frameMetadata.getHeight(),
                frameMetadata.getRotation(), InputImage.IMAGE_FORMAT_NV21));
    }

    /**
     * Closes the frame only when detection is done, so CameraX (keep-only-latest) skips the frames
     * that arrive meanwhile instead of queueing them.
     */
    @Override
    public void processImageProxy(ImageProxy image) throws MlKitException {
        // A frame must be closed on every path, or CameraX delivers no further frames.
        if (stopped) {
            image.close();
            return;
        }
        InputImage inputImage;
        try {
            inputImage = InputImage.fromBitmap(image.toBitmap(), image.getImageInfo().getRotationDegrees());
        } catch (RuntimeException e) {
            // Closed before throwing, because on this path the completion listener below is never
            // attached.
            image.close();
            throw new MlKitException("Unreadable camera frame", MlKitException.INVALID_ARGUMENT);
        }
        // This runs after success or failure, so a failed detection still frees the frame.
        detect(inputImage).addOnCompleteListener(task -> image.close());
    }

    private Task<List<Face>> detect(InputImage image) {
        return detector.process(image)
                .addOnSuccessListener(faces -> {
                    // This also drops results from detections that were already running when
                    // stop() was called.
                    if (stopped) return;
                    // No face posts nothing, and several faces post one event each.
                    for (Face face : faces) {
                        EventBus.getDefault().post(new FaceClassEvent(face));
                    }
                })
                .addOnFailureListener(e -> Log.e(AppKeys.TAG, "Face detection failed: " + e.getMessage(), e));
    }

    @Override
    public void stop() {
        // The flag is set before closing, so callbacks that race the close are dropped.
        stopped = true;
        detector.close();
    }
}
