/*
 * Drives ShakeListener with accelerometer events sent through Robolectric's shadow sensor manager
 * and counts its start and stop callbacks. setUp adds a fake accelerometer to the manager before
 * building the listener. Each test calls open before feeding events. feed turns a millisecond time
 * into the nanosecond timestamp that sensor events carry.
 */
package com.calravex.app.vybe.utils.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShakeListenerTest {
    /**
     * Readings are in m/s², so multiples of G express g-forces; the tests use (0, 0, G) as a
     * device at rest.
     */
    private static final float G = SensorManager.GRAVITY_EARTH;

    private ShadowSensorManager sensorManager;
    private Sensor accelerometer;
    private int started;
    private int stopped;
    private ShakeListener listener;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        sensorManager = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensorManager.addSensor(accelerometer);
        // The values SwipeMainActivity uses.
        listener = new ShakeListener(context, 2.7, 500L, new ShakeListener.Callback() {
            @Override
            public void shakingStarted() {
                started++;
            }

            @Override
            public void shakingStopped() {
                stopped++;
            }
        });
    }

    private void feed(float x, float y, float z, long ms) {
        // Sensor timestamps are in nanoseconds, so 1501 ms becomes 1,501,000,000 ns.
        sensorManager.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer)
                .setValues(new float[]{x, y, z})
                .setTimestamp(ms * 1_000_000L)
                .build());
    }

    @Test
    public void strongReadingsStartOneShakeAndRestDoesNot() {
        listener.open();
        feed(0, 0, G, 0);
        assertEquals(0, started);
        // 2 g on each axis is about 3.46 g in total: above 2.7 although no axis is.
        feed(2 * G, 2 * G, 2 * G, 10);
        // A second strong reading while the shake is still going does not call shakingStarted
        // again, so exactly one start is counted.
        feed(-3 * G, 0, 0, 20);
        assertEquals(1, started);
    }

    @Test
    public void shakeStopsOnlyAfterAFullQuietInterval() {
        listener.open();
        feed(3 * G, 0, 0, 1000);
        // This is 400 ms after the last strong reading, still inside the 500 ms interval, so no
        // stop yet.
        feed(0, 0, G, 1400);
        assertEquals(0, stopped);
        // This is 501 ms after the strong reading at 1000, past the interval, so the stop fires.
        feed(0, 0, G, 1501);
        assertEquals(1, stopped);
        // Further quiet readings report no second stop while no new shake has begun.
        feed(0, 0, G, 2200);
        assertEquals(1, stopped);
    }
}
