// Stand-in for ML Kit's detected face (see FaceDetection): the callers count faces and read the
// eye-open and smiling probabilities; a real classifier is not rebuilt, so the stand-in detector
// leaves them unknown (null), as ML Kit does for a face it has not classified.
package com.google.mlkit.vision.face;

import androidx.annotation.Nullable;

public class Face {
    Face() {
    }

    @Nullable
    public Float getLeftEyeOpenProbability() {
        // Null in this stub even with classification on, unlike ML Kit.
        return null;
    }

    @Nullable
    public Float getRightEyeOpenProbability() {
        return null;
    }

    @Nullable
    public Float getSmilingProbability() {
        return null;
    }
}
