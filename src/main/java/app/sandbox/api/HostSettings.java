package app.sandbox.api;

/**
 * The host's settings of the runtime.
 */
public class HostSettings {
    /**
     * The settings config a host gives (HostConfigProvider.getSettingsConfig).
     */
    public static class Config {
    }
}
