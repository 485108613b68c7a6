package app.logging;

import app.sandbox.api.BaseListener;

/**
 * Logging contract behind Log2. DefaultLogger is the fallback implementation.
 */
public interface Logger2 extends BaseListener {

  void logDebug(String tag, Object... message);

  void logInfo(String tag, Object... message);

  void logError(String tag, Object... message);

  void logErrorAndThrow(String tag, Object... message);

  void logErrorWithReport(String tag, Object... message);

  void logWarn(String tag, Object... message);

  void logThrowable(Throwable sourceThrowable);

  /** A debug line through Log2, for the runtime code that logs without a logger at hand. */
  static void debug(String tag, Object... message) {
    Log2.logDebug(tag, message);
  }

  /** A caught exception, logged as an error. */
  static void logException(String tag, Throwable e) {
    Log2.logError(tag, e);
  }

  static void i(String tag, Object... message) {
    Log2.logInfo(tag, message);
  }

  static void info(String tag, Object... message) {
    Log2.logInfo(tag, message);
  }

  /** A named value, such as a size. */
  static void logValue(String tag, String name, Object value) {
    Log2.logInfo(tag, name, value);
  }

  static void e(String tag, Object... message) {
    Log2.logError(tag, message);
  }

  static void error(String tag, Object... message) {
    Log2.logError(tag, message);
  }

  /** A line at an android.util.Log priority: an error from ERROR up, else info. */
  static void log(int priority, String tag, Object... message) {
    if (priority >= android.util.Log.ERROR) {
      Log2.logError(tag, message);
    } else {
      Log2.logInfo(tag, message);
    }
  }

  /** A line that names the method it comes from. */
  static void log(String tag, String method, Object... message) {
    Object[] parts = new Object[message.length + 1];
    parts[0] = method;
    System.arraycopy(message, 0, parts, 1, message.length);
    Log2.logInfo(tag, parts);
  }

  /** Logs what a caller caught. */
  static void d(String tag, Throwable throwable) {
    Log2.logError(tag, throwable);
  }

  static void d(String tag, Object... message) {
    Log2.logDebug(tag, message);
  }
}
