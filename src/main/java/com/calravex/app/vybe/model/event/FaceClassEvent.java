/*
 * Wraps one ML Kit Face reference, stored as given without copying.
 */
package com.calravex.app.vybe.model.event;

import com.google.mlkit.vision.face.Face;

public class FaceClassEvent {

    public final Face face;

    public FaceClassEvent(Face face) {
        this.face = face;
    }
}
