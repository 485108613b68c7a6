package app.sandbox.api;

import androidx.annotation.AnyThread;

/**
 * The compass and the accelerometer of the device: one listener of each at a time.
 */
public interface SensorController {
    interface CompassListener {
        /** The heading in degrees. */
        void onFrame(float direction);
    }

    interface AccelerometerListener {
        void onAngleChanged(float x, float y, float z);
    }

    /** False when the device has no such sensor. */
    @AnyThread
    boolean addCompassListener(CompassListener compassListener);

    @AnyThread
    boolean addAccelerometerListener(AccelerometerListener accelerometerListener);

    @AnyThread
    void removeAccelerometerListener();

    @AnyThread
    void removeCompassListener();

    /** The least time in ms between two accelerometer readings. */
    @AnyThread
    void setSensitivity(int sensitivity);
}
