package app.sandbox.api;

/** The keys of TraceLogger's traces. */
public final class TraceKeys {
    /** The base bundle's update check (BundleManager.checkUpdate). */
    public static final String BASE_UPDATE = "checkUpdateBaseBundle";

    private TraceKeys() {
    }
}
