/*
 * Shares one orientation-sensor registration among compass listeners and forwards the heading to
 * them at most once per minIntervalMs. The first listener added starts the sensor and removing the
 * last one stops it. A foreground monitor unregisters the sensor when the app goes to the
 * background and marks it suspended, then registers it again on return if it is still meant to
 * run. start, stop and the foreground callbacks change the registration under the instance's lock.
 */
package app.sandbox.api;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import androidx.annotation.AnyThread;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.host.core.AppContext;
import app.host.core.foreground.ForegroundMonitor;

public class MotionSensorListener implements SensorEventListener {
    /**
     * Created lazily with double-checked locking; volatile makes the finished instance visible to
     * other threads. Only the context of the first call is kept.
     */
    public static volatile MotionSensorListener instance;

    public SensorManager sensorManager;
    public Context context;
    public int minIntervalMs = 200;
    public volatile boolean registered = false;
    public boolean suspended = false;
    public List<SensorController.CompassListener> listeners = new CopyOnWriteArrayList<>();
    public boolean enabled = false;
    public long lastEventTime = -1;

    public static MotionSensorListener getInstance(Context context) {
        if (instance == null) {
            synchronized (MotionSensorListener.class) {
                if (instance == null) {
                    instance = new MotionSensorListener(context);
                }
            }
        }
        return instance;
    }

    public static void unregisterSensor(MotionSensorListener listener) {
        listener.sensorManager.unregisterListener(listener);
    }

    public MotionSensorListener(Context context) {
        if (context != null) {
            // Keeping the application context stops the singleton from holding on to an activity.
            this.context = context.getApplicationContext();
        }

        AppContext.getInstance().getForegroundMonitor().addListener(
                new ForegroundMonitor.Listener() {
                    @Override
                    public void onForeground() {
                        if (suspended) {
                            synchronized (MotionSensorListener.this) {
                                // registered still records that the sensor should run, so it is
                                // registered again only if stop was not called while in the
                                // background.
                                if (registered) {
                                    registerSensor();
                                }
                                suspended = false;
                            }
                        }
                    }

                    @Override
                    public void onBackground() {
                        if (!suspended) {
                            synchronized (MotionSensorListener.this) {
                                if (registered) {
                                    unregisterSensor(MotionSensorListener.this);
                                    suspended = true;
                                }
                            }
                        }
                    }
                });
    }

    @AnyThread
    public boolean addListener(SensorController.CompassListener listener) {
        if (listener == null) {
            return false;
        }
        // Starts the sensor when this is the first listener or when an earlier registration
        // failed. The return value tells the caller whether the sensor is registered, or deferred
        // while in the background.
        if (!(this.listeners.size() == 0) && registered) {
            this.listeners.add(listener);
        }
        else {
            start();

            this.listeners.add(listener);
        }

        return registered;
    }

    @AnyThread
    public void removeListener(SensorController.CompassListener listener) {
        if (listener == null) {
            return;
        }

        this.listeners.remove(listener);
        // Stopping on the last removal releases the sensor when nobody is listening.
        if (this.listeners.size() == 0) {
            stop();
        }
    }

    public final boolean stop() {
        // enabled is cleared before taking the lock so onSensorChanged stops delivering at once.
        enabled = false;
        synchronized (this) {
            if (registered) {
                if (sensorManager != null) {
                    sensorManager.unregisterListener(this);
                }
                registered = false;
            }

            return true;
        }
    }

    public final boolean start() {
        enabled = true;

        // registered is volatile, so this unlocked check is a fast path; the lock guards the
        // actual registration.
        if (registered) {
            return true;
        } else {
            synchronized (this) {
                registered = registerSensor();
            }

            return registered;
        }
    }

    public final boolean registerSensor() {
        // In the background nothing is registered yet. suspended is set and true is returned, so
        // registered becomes true and onForeground registers the sensor later.
        if (AppContext.getInstance().getForegroundMonitor().isInBackground()) {
            suspended = true;
            return true;
        }

        sensorManager = (SensorManager) this.context.getSystemService(Context.SENSOR_SERVICE);
        Sensor orientSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        if (orientSensor != null) {
            return sensorManager.registerListener(this, orientSensor, SensorManager.SENSOR_DELAY_GAME);
        }
        return false;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (enabled) {
            int type = event.sensor.getType();
            if (type == Sensor.TYPE_ORIENTATION) {
                // For the orientation sensor, values[0] is the azimuth in degrees.
                float magneticHeading = event.values[0];
                // Throttles delivery. With minIntervalMs 200, an event 150 ms after the last
                // delivered one is dropped and one 250 ms after is passed on. lastEventTime starts
                // at -1, so the first event always passes.
                boolean limit = (System.currentTimeMillis() - lastEventTime) < minIntervalMs;
                if (!limit) {
                    lastEventTime = System.currentTimeMillis();
                    for (SensorController.CompassListener listener : listeners) {
                        listener.onFrame(magneticHeading);
                    }
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {}
}
