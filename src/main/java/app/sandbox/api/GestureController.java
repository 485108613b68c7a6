/*
 * Contract for a gesture tracker that reports frame values and x, y, z angle changes to registered
 * listeners, with calls to start and stop tracking; every method may be called from any thread.
 */
package app.sandbox.api;

import androidx.annotation.AnyThread;

import org.jetbrains.annotations.NotNull;

public interface GestureController {
    interface FrameListener {
        void onFrame(float frame);
    }

    interface AngleListener {
        void onAngleChanged(float x, float y, float z);
    }

    @AnyThread
    void setSensitivity(int sensitivity);

    @AnyThread
    boolean addFrameListener(@NotNull FrameListener frameListener);

    @AnyThread
    boolean addAngleListener(@NotNull AngleListener angleListener);

    @AnyThread
    void startTracking();

    @AnyThread
    void stopTracking();
}
