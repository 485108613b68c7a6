package app.sandbox.api;

/**
 * The host app's configuration (HostSettingsService.getConfig).
 */
public class AppConfig {
}
