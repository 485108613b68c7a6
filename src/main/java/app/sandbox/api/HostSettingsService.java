package app.sandbox.api;

/**
 * Supplies host settings and app configuration through one listener interface.
 */
public interface HostSettingsService extends BaseListener {
    HostInfo getSettings();
    AppConfig getConfig();

    /** The host's info, its settings. */
    default HostInfo getHostInfo() {
        return getSettings();
    }
}
