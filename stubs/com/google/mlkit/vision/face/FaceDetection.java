// Stand-in for ML Kit face detection: a real detector cannot be rebuilt here, so the stand-in
// detector (FaceDetector) finds one face in any image with varied pixels and none in a blank one.
package com.google.mlkit.vision.face;

public class FaceDetection {

    private FaceDetection() {
    }

    public static FaceDetector getClient(FaceDetectorOptions options) {
        // The options are ignored here.
        return new FaceDetector();
    }
}
