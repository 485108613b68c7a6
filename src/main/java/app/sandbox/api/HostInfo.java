package app.sandbox.api;

/**
 * The settings a host gives the runtime (ServiceProvider3.getSettings).
 */
public interface HostInfo {
}
