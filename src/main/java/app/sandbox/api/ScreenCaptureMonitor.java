/*
 * Keeps one list of screenshot listeners for the whole process in a single eagerly built instance,
 * reached through getInstance.
 */
package app.sandbox.api;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide holder of the listeners to the user's screenshots.
 */
public final class ScreenCaptureMonitor {
    private static final ScreenCaptureMonitor INSTANCE = new ScreenCaptureMonitor();

    /**
     * Being copy-on-write, each add or remove copies the array, so changes from any thread need no
     * lock.
     */
    private final List<CaptureScreenService.CaptureScreenListener> listeners = new CopyOnWriteArrayList<>();

    public static ScreenCaptureMonitor getInstance() {
        return INSTANCE;
    }

    public void addListener(CaptureScreenService.CaptureScreenListener listener) {
        // A null listener is dropped; one added twice is held twice, and each remove takes out one
        // copy.
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeListener(CaptureScreenService.CaptureScreenListener listener) {
        listeners.remove(listener);
    }
}
