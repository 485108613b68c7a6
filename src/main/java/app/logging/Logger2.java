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


  /** Logs what a caller caught. */
  static void d(String tag, Throwable throwable) {
    Log2.logError(tag, throwable);
  }
}
