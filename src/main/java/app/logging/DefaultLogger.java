/*
 * Implements Logger2 by writing to Android Log and forwarding to the LogReporter service. Each
 * call builds a tag carrying the "tma" prefix and a message of space-joined parts. Once
 * PluginManager is initialized, that message is prefixed with the caller's file, process id,
 * method and line. Logcat output, stack traces and toasts appear only when isDebugEnabled holds,
 * meaning the manager is initialized or the environment is "local_test". Info, warn and error
 * always reach the reporter, while debug reaches it only under that same check.
 */
package app.logging;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import app.plugin.manager.PluginManager;
import app.sandbox.api.ActivityProvider;
import app.sandbox.api.EnvConfig;
import app.sandbox.api.LogReporter;
import app.sandbox.api.HostSettingsService;
import app.util.Analytics;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class DefaultLogger implements Logger2 {

  /**
   * Copied into the reporter on every getReporter call, so a change takes effect with the next log
   * line.
   */
  public static boolean enabled = true;
  /**
   * A cached environment name; while it stays empty, isLocalTest fetches the host settings again
   * on each call.
   */
  public static String environment = "";
  /**
   * A cached pid; zero or less makes buildMessage look it up again through Process.myPid.
   */
  public static int processId = 0;

  public final boolean isDebugEnabled() {
    return PluginManager.getInstance().isInitialized() || isLocalTest();
  }

  public static LogReporter getReporter() {
    LogReporter client = PluginManager.getInstance().getService(LogReporter.class);
    client.setEnabled(enabled);
    return client;
  }

  public boolean isLocalTest() {
    if (TextUtils.isEmpty(environment)) {
      // Casts the settings to EnvConfig; settings of another type throw ClassCastException here.
      EnvConfig config = (EnvConfig) PluginManager.getInstance().getService(HostSettingsService.class).getSettings();
      environment = config.environment;
    }
    return "local_test".equals(environment);
  }

  public static String buildMessage(Object[] message) {
    StringBuilder builder = new StringBuilder();
    if (PluginManager.getInstance().isInitialized()) {
      String method = "unknown";
      String fileName = "";
      int line = -1;

      StackTraceElement[] stackTrace = new Throwable().getStackTrace();
      // Index 3 is the code that called Log2 directly: for Log2.logInfo, frame [0] is
      // buildMessage, [1] is DefaultLogger.logInfo, [2] is Log2.logInfo, and [3] is its caller.
      if (stackTrace.length > 3) {
        StackTraceElement targetStackTrace = stackTrace[3];

        if (targetStackTrace != null) {
          method = targetStackTrace.getMethodName();
          line = targetStackTrace.getLineNumber();
          fileName = targetStackTrace.getFileName();
        }
      }
      // This yields for example "Foo.java (1234) [run:42]"; each message part then adds a space
      // and its text, with null parts written as "null".
      builder.append(fileName);
      builder.append(" (");
      if (processId <= 0) {
        processId = android.os.Process.myPid();
      }
      builder.append(processId);
      builder.append(") ");
      builder.append('[');
      builder.append(method);
      builder.append(':');
      builder.append(line);
      builder.append(']');
    }
    for (Object o : message) {
      builder.append(" ");
      if (o != null) {
        builder.append(o);
      } else {
        builder.append("null");
      }
    }

    return builder.toString();
  }

  /**
   * A null tag gives "tma", "net" gives "tma_net", and "tma_net" is returned unchanged.
   */
  public static String buildTag(@Nullable String tag) {
    if (tag == null) {
      return "tma";
    }
    if (!tag.startsWith("tma_")) {
      return "tma_" + tag;
    }
    return tag;
  }

  @Override
  public void logDebug(String tag, Object... message) {
    String buildTag = buildTag(tag);
    if (isDebugEnabled()) {
      String builtMessage = buildMessage(message);
      Log.d(buildTag, builtMessage);
      getReporter().debug(buildTag, builtMessage);
    }
  }

  @Override
  public void logInfo(String tag, Object... message) {
    // The message is built even when nothing goes to logcat, because the reporter receives it in
    // every case.
    String builtMessage = buildMessage(message);
    String buildTag = buildTag(tag);
    if (isDebugEnabled()) {
      Log.i(buildTag, builtMessage);
    }
    getReporter().info(buildTag, builtMessage);
  }

  @Override
  public void logError(String tag, Object... message) {
    String builtMessage = buildMessage(message);
    String buildTag = buildTag(tag);
    if (isDebugEnabled()) {
      Log.e(buildTag, builtMessage);
    }
    getReporter().error(buildTag, builtMessage);
  }

  @Override
  public void logErrorWithReport(String tag, Object... message) {
    String builtMessage = buildMessage(message);
    String buildTag = buildTag(tag);
    if (isDebugEnabled()) {
      Log.e(buildTag, builtMessage);
    }
    getReporter().error(buildTag, builtMessage);
    if (isDebugEnabled()) {
      // The toast appears only in debug mode and only after the reporter already has the error;
      // the message is built a second time for it.
      Analytics.ToastHelper.show(PluginManager.getInstance().getService(ActivityProvider.class).getContext(), buildMessage(message), 1);
    }
  }

  @Override
  public void logThrowable(Throwable sourceThrowable) {
    // Stack traces go to stderr only in debug mode and are not sent to the reporter.
    if (isDebugEnabled()) {
      sourceThrowable.printStackTrace();
    }
  }

  @Override
  public void logErrorAndThrow(String tag, Object... message) {
    String builtMessage = buildMessage(message);
    String buildTag = buildTag(tag);
    if (isDebugEnabled()) {
      Log.e(buildTag, builtMessage);
    }
    getReporter().error(buildTag, builtMessage);
    // In local test only, a Throwable as the last message part is wrapped and rethrown after
    // logging; any other last part is only logged.
    if (isLocalTest() && message.length > 0) {
      Object obj = message[message.length - 1];
      if (obj instanceof Throwable) {
        throw new RuntimeException((Throwable) obj);
      }
    }
  }

  @Override
  public void logWarn(String tag, Object... message) {
    String builtMessage = buildMessage(message);
    String buildTag = buildTag(tag);
    if (isDebugEnabled()) {
      Log.w(buildTag, builtMessage);
    }
    getReporter().warn(buildTag, builtMessage);
  }
}
