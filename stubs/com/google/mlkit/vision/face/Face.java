// Stand-in for ML Kit's detected face (see FaceDetection): the callers only count faces.
package com.google.mlkit.vision.face;

public class Face {
    Face() {
    }
}
