package app.runtime.host;

/**
 * The mini-app processes. Mini-apps run in the host's own process here (AppbrandLauncher), so
 * there is no empty process to start ahead of them.
 */
public class ProcessServices {
    private static final ProcessServices instance = new ProcessServices();

    public static ProcessServices get() {
        return instance;
    }

    public void preloadEmptyProcess(boolean force) {
    }
}
