package app.sandbox.api;

/**
 * The host app's configuration (ServiceProvider3.getConfig).
 */
public class AppConfig {
}
