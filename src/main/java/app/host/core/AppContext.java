package app.host.core;

import app.host.core.foreground.ForegroundMonitor;

/**
 * The mini-app host's process-wide context.
 */
public final class AppContext {
    private static final AppContext INSTANCE = new AppContext();

    private final ForegroundMonitor foregroundMonitor = new ForegroundMonitor();

    private AppContext() {
    }

    /** The mini-app running now, with its launch and its services. */
    public static app.platform.runtime.AppContext getManager() {
        return app.platform.runtime.AppContext.getInst();
    }

    public static AppContext getInstance() {
        return INSTANCE;
    }

    /** Watches the activities of the process once the first sensor or service asks for it. */
    public ForegroundMonitor getForegroundMonitor() {
        return foregroundMonitor;
    }
}
