// Stand-in for ML Kit's face detector options (see FaceDetection): accepted as the callers set
// them; the stand-in detector looks only at whether the image has varied pixels.
package com.google.mlkit.vision.face;

public class FaceDetectorOptions {

    public static final int LANDMARK_MODE_ALL = 2;
    public static final int CLASSIFICATION_MODE_ALL = 2;

    private FaceDetectorOptions() {
    }

    public static class Builder {
        public Builder setClassificationMode(int mode) {
            return this;
        }

        public Builder setLandmarkMode(int mode) {
            return this;
        }

        public Builder setMinFaceSize(float proportion) {
            return this;
        }

        public Builder enableTracking() {
            return this;
        }

        /**
         * Builds without keeping any setting given.
         */
        public FaceDetectorOptions build() {
            return new FaceDetectorOptions();
        }
    }
}
