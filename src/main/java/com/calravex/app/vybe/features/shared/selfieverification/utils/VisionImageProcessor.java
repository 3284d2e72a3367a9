package com.calravex.app.vybe.features.shared.selfieverification.utils;

import android.graphics.Bitmap;

import androidx.camera.core.ImageProxy;

import com.google.mlkit.common.MlKitException;

import java.nio.ByteBuffer;

/** An interface to process the images with different vision detectors and custom image models. */
public interface VisionImageProcessor {

  /** Processes a bitmap image. */
  void processBitmap(Bitmap bitmap);

  /** Processes an image using {@link ByteBuffer}. */
  void processByteBuffer(ByteBuffer data, FrameMetadata frameMetadata) throws MlKitException;

  /** Processes an image using {@link ImageProxy}. */
  void processImageProxy(ImageProxy image) throws MlKitException;

  /** Stops the underlying machine learning model and release resources. */
  void stop();
}
