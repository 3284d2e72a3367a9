package com.calravex.app.vybe.utils.app;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Turns accelerometer readings into shake start and stop events. A reading counts as a shake when
 * its total acceleration, in g, is above the threshold; the shake stops after a full interval
 * without one.
 */
public class ShakeListener implements SensorEventListener {

    public interface Callback {
        void shakingStarted();

        void shakingStopped();
    }

    private final SensorManager sensorManager;
    private final double thresholdG;
    private final long intervalMs;
    private final Callback callback;

    private boolean isShaking;
    private long lastShakeMs;

    /**
     * thresholdG is in g. intervalMs is the quiet time before the stop event, measured on the
     * event clock in milliseconds.
     */
    public ShakeListener(Context context, double thresholdG, long intervalMs, Callback callback) {
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.thresholdG = thresholdG;
        this.intervalMs = intervalMs;
        this.callback = callback;
    }

    /**
     * Does nothing on a device without an accelerometer.
     */
    public void open() {
        if (sensorManager == null) return;
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer == null) return;
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
    }

    /**
     * A shake in progress is dropped without a stop event, so the next open starts afresh.
     */
    public void close() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        isShaking = false;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // At rest the magnitude is about 1 g (gravity alone), so thresholds are above 1.
        double gForce = Math.sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH;
        // The event's own clock, so readings delivered late are still timed as they happened.
        long nowMs = event.timestamp / 1_000_000L;

        if (gForce > thresholdG) {
            // Every strong reading pushes the stop time back, so one long shake gives a single
            // start and a single stop.
            lastShakeMs = nowMs;
            if (!isShaking) {
                isShaking = true;
                callback.shakingStarted();
            }
        } else if (isShaking && nowMs - lastShakeMs > intervalMs) {
            isShaking = false;
            callback.shakingStopped();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
