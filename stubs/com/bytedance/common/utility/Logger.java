/* Stand-in for the maker's common utility library (not served): its log, over android.util.Log. */
package com.bytedance.common.utility;

import android.util.Log;

public class Logger {
    /** Messages below this android.util.Log priority are dropped. */
    private static int level = Log.DEBUG;

    public static void setLogLevel(int logLevel) {
        level = logLevel;
    }

    public static void d(String tag, String message) {
        if (level <= Log.DEBUG) {
            Log.d(tag, message);
        }
    }

    public static void e(String tag, String message) {
        if (level <= Log.ERROR) {
            Log.e(tag, message);
        }
    }
}
