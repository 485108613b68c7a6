package app.sandbox.api;

/**
 * The host's log channel, which DefaultLogger reports every message to.
 */
public interface LogReporter extends BaseListener {
    void setEnabled(boolean enabled);

    void debug(String tag, String message);

    void info(String tag, String message);

    void warn(String tag, String message);

    void error(String tag, String message);
}
