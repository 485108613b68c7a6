package app.sandbox.api;

/** The platform's switches (AppbrandManager registers the host's under ConfigService's place). */
public interface Config extends BaseListener {
    /** Whether Bdp checks the registered services when it starts; off unless a host says so. */
    default boolean isCheckEnabled() {
        return false;
    }

    /** The host's own settings, which come before the settings server's; this host gives none. */
    default org.json.JSONObject getJsonData() {
        return null;
    }
}
