/*
 * Shares one accelerometer among its listeners. The first addListener registers this object with
 * SensorManager, and the removal of the last listener unregisters it. onSensorChanged drops
 * readings that come sooner than sensitivity ms after the last one passed on. Each reading that
 * passes goes to every listener as x, y and z.
 */
package app.sandbox.api;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide singleton that passes the accelerometer's readings to its listeners, at most one
 * every sensitivity ms; the sensor is registered while a listener is held.
 */
public final class AccelerometerManager implements SensorEventListener {
    static AccelerometerManager instance;

    private final SensorManager sensorManager;
    private final List<SensorController.AccelerometerListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * It is volatile because setSensitivity is not synchronized, while onSensorChanged reads the
     * field on the sensor's thread.
     */
    private volatile int sensitivity = 200;
    /**
     * Starting at -1 lets the first reading pass: at a now of 100, 100 - (-1) is 101, which is not
     * below... for a later time such as 5000, 5001 clears the 200 ms limit.
     */
    private long lastEventTime = -1;
    private boolean registered;

    /**
     * The application context keeps the singleton from holding on to an activity.
     */
    private AccelerometerManager(Context context) {
        sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
    }

    /**
     * Only the first call's context is used; the contexts of later calls are ignored.
     */
    public static synchronized AccelerometerManager getInstance(Context context) {
        if (instance == null) {
            instance = new AccelerometerManager(context);
        }
        return instance;
    }

    /** False when the device has no accelerometer. */
    public synchronized boolean addListener(SensorController.AccelerometerListener listener) {
        // The sensor is registered lazily. When the device has no accelerometer or registration
        // fails, the listener is not added and false is returned, and the next call tries again.
        if (!registered) {
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            registered = sensor != null && sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
        if (registered) {
            listeners.add(listener);
        }
        return registered;
    }

    public synchronized void removeListener(SensorController.AccelerometerListener listener) {
        listeners.remove(listener);
        // The sensor is released only once no listener is left, so the next addListener registers
        // it again.
        if (listeners.isEmpty() && registered) {
            sensorManager.unregisterListener(this);
            registered = false;
        }
    }

    public void setSensitivity(int sensitivity) {
        this.sensitivity = sensitivity;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long now = System.currentTimeMillis();
        // Readings are measured against the last reading passed on. With the default 200, readings
        // at 1000, 1150 and 1210 give 1000 passed, 1150 dropped and 1210 passed.
        if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER || now - lastEventTime < sensitivity) {
            return;
        }
        lastEventTime = now;
        // CopyOnWriteArrayList iterates over a snapshot, so listeners added or removed during
        // dispatch do not disturb this loop.
        for (SensorController.AccelerometerListener listener : listeners) {
            listener.onAngleChanged(event.values[0], event.values[1], event.values[2]);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
