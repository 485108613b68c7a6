/*
 * Default host configuration whose log printer forwards each level to android.util.Log with the
 * same tag and message, while the settings config and host object are both absent (null).
 */
package app.sandbox.api;

import android.util.Log;

import androidx.annotation.Nullable;

import app.lib.runtime.Logger2;

public class DefaultHostConfig extends ForwardingHandler implements HostConfigProvider {

    @Nullable
    @Override
    public Logger2.LogPrinter createLogPrinter() {
        // A new printer is built on each call; flush is empty since nothing is buffered here.
        return new Logger2.LogPrinter() {
            @Override
            public void flush() {

            }

            @Override
            public void logD(String tag, String msg) {
                Log.d(tag, msg);
            }

            @Override
            public void logE(String tag, String msg) {
                Log.e(tag, msg);
            }

            @Override
            public void logE(String tag, String msg, Throwable tr) {
                Log.e(tag, msg, tr);
            }

            @Override
            public void logI(String tag, String msg) {
                Log.i(tag, msg);
            }

            @Override
            public void logW(String tag, String msg) {
                Log.w(tag, msg);
            }
        };
    }

    @Override
    public HostSettings.Config getSettingsConfig() {
        // Callers receive null and must cope with a missing settings config.
        return null;
    }

    @Override
    public Object getHostObject() {
        return null;
    }
}
