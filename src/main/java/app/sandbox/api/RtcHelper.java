/*
 * Loads a native RTC library until one load succeeds: a preference flag records success, and while
 * it is unset each call schedules the load on the background executor.
 */
package app.sandbox.api;

import android.content.Context;
import android.content.SharedPreferences;

import app.lib.context.prefs.PreferencesHelper;
import app.lib.runtime.AppRuntime;
import app.lib.runtime.Logger2;

public class RtcHelper {

    public static void preloadRtcSo() {
        AppRuntime runtime = AppRuntime.getInstance();
        Context host = runtime.getApplicationContext();
        final SharedPreferences sp = PreferencesHelper.getPreferences(host, "rtc_config");
        // The flag is checked on the calling thread; only the load and the flag write run in the
        // background.
        if (!sp.getBoolean("so_preload", false)) {
            TaskRunner.execute(new Cleanup() {
                @Override
                public void act() {
                    try {
                        ActivityTracker tracker = ActivityTracker.getInstance();
                        tracker.loadLibrary("libbytertc.so", new SoLoader.Callback() {
                        });

                        AppRuntime runtime = AppRuntime.getInstance();
                        Context host = runtime.getApplicationContext();
                        // The flag is written only after loadLibrary returns normally, so a
                        // failure is logged and a later call tries again.
                        PreferencesHelper.getPreferences(host, "rtc_config").edit().putBoolean("so_preload", true).apply();
                    } catch (Throwable ee) {
                        Logger2.error("RtcHelper", "", ee);
                    }
                }
            }, TaskExecutors.getBackgroundExecutor(), true);
        }
    }
}
