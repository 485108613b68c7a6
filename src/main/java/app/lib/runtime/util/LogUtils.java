package app.lib.runtime.util;

import app.logging.Log2;

/**
 * The runtime's log lines, through Log2.
 */
public class LogUtils {
    public static void log(String tag, String msg) {
        Log2.logInfo(tag, msg);
    }
}
