/*
 * All four log levels pass through one private method, which drops every message while logging is
 * switched off and otherwise prints it at the matching Android priority.
 */
package app.platform.core;

import android.util.Log;

import app.sandbox.api.LogReporter;

/** The runtime's log, written to the host's logcat while enabled. */
public class LogReporterImpl implements LogReporter {
    /**
     * Volatile, so a setEnabled call on one thread is seen by loggers on other threads; logging
     * starts on.
     */
    private volatile boolean enabled = true;

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override public void debug(String tag, String message) { log(Log.DEBUG, tag, message); }
    @Override public void info(String tag, String message) { log(Log.INFO, tag, message); }
    @Override public void warn(String tag, String message) { log(Log.WARN, tag, message); }
    @Override public void error(String tag, String message) { log(Log.ERROR, tag, message); }

    private void log(int priority, String tag, String message) {
        if (enabled) {
            Log.println(priority, tag, message);
        }
    }
}
