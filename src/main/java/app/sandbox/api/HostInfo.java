package app.sandbox.api;

/**
 * The settings a host gives the runtime (HostSettingsService.getSettings).
 */
public interface HostInfo {
}
