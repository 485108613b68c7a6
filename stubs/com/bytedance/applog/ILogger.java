/* Stand-in for the AppLog analytics SDK (not rebuilt): keeps its settings, sends nothing. */
package com.bytedance.applog;

public interface ILogger {
    void log(String message, Throwable throwable);
}
