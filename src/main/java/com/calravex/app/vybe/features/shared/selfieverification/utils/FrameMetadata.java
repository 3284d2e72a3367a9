package com.calravex.app.vybe.features.shared.selfieverification.utils;

/**
 * Size and rotation of a camera frame handed to VisionImageProcessor.processByteBuffer as raw
 * bytes, which carry neither.
 */
public class FrameMetadata {

    /**
     * Width and height describe the buffer as stored, before the rotation is applied.
     */
    private final int width;
    private final int height;
    /** Degrees the frame must turn to be upright: 0, 90, 180 or 270. */
    private final int rotation;

    private FrameMetadata(int width, int height, int rotation) {
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRotation() {
        return rotation;
    }
}
