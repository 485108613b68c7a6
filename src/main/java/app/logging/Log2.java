/*
 * A static front for logging: each call fetches the Logger2 service from PluginManager and
 * delegates to it, so a logger placed there takes over all output. When none is registered,
 * getLogger installs a DefaultLogger and reads it back. The short names d, debug, w and warn
 * forward to logDebug or logWarn.
 */
package app.logging;

import app.plugin.manager.PluginManager;

public class Log2 {

  public static Logger2 getLogger() {
    Logger2 logger = PluginManager.getInstance().getService(Logger2.class);
    // The first use without a registered Logger2 puts a DefaultLogger in, then returns whatever
    // the manager holds.
    if (logger == null) {
      PluginManager.getInstance().putService(Logger2.class, new DefaultLogger());
      logger = PluginManager.getInstance().getService(Logger2.class);
    }
    return logger;
  }

  public static void logDebug(String tag, Object... message) {
    getLogger().logDebug(tag, message);
  }

  public static void logError(String tag, Object... message) {
    getLogger().logError(tag, message);
  }

  public static void logInfo(String tag, Object... message) {
    getLogger().logInfo(tag, message);
  }

  /** An error with the stack of the throwable, which is not thrown. */
  public static void logErrorWithStack(String tag, String message, Throwable stack) {
    // The message and the formatted stack trace are passed to logError as two separate parts.
    getLogger().logError(tag, message, android.util.Log.getStackTraceString(stack));
  }

  public static void logErrorAndThrow(String tag, Object... message) {
    getLogger().logErrorAndThrow(tag, message);
  }

  public static void logErrorWithReport(String tag, Object... message) {
    getLogger().logErrorWithReport(tag, message);
  }

  public static void logThrowable(Throwable sourceThrowable) {
    getLogger().logThrowable(sourceThrowable);
  }

  /**
   * These aliases add a stack frame, so DefaultLogger's caller lookup at index 3 names the alias
   * itself rather than its caller.
   */
  public static void debug(String tag, Object... message) {
    logDebug(tag, message);
  }

  public static void d(String tag, Object... message) {
    logDebug(tag, message);
  }

  public static void w(String tag, Object... message) {
    logWarn(tag, message);
  }

  public static void warn(String tag, Object... message) {
    logWarn(tag, message);
  }

  public static void logWarn(String tag, Object... message) {
    getLogger().logWarn(tag, message);
  }
}
