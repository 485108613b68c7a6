package lib.wallpaper.app.ad;

import android.os.SystemClock;

/** When the last splash ad load started. */
public class AdLoadTracker {
    public static long startTime;

    public static void start() {
        startTime = SystemClock.elapsedRealtime();
    }
}
