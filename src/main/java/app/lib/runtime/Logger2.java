package app.lib.runtime;

/**
 * The runtime's log as the host prints it.
 */
public class Logger2 {
    /**
     * Where the host prints the runtime's log lines (HostConfigProvider.createLogPrinter).
     */
    public interface LogPrinter {
        void flush();

        void logD(String tag, String msg);

        void logE(String tag, String msg);

        void logE(String tag, String msg, Throwable tr);

        void logI(String tag, String msg);

        void logW(String tag, String msg);
    }
}
