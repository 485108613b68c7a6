/*
 * Passes the platform's info and error lines, with their tag, on to Log2 unchanged.
 */
package platform.bdp.core.log.util;

import app.logging.Log2;

/** The platform's log, through the runtime's. */
public class Logger {
    public static void info(String tag, String message) {
        Log2.logInfo(tag, message);
    }

    public static void error(String tag, String message) {
        Log2.logError(tag, message);
    }
}
