package app.sandbox.api;

/**
 * The settings of the host's permission, popup and location services (ServiceHub.getConfig).
 */
public class ServiceConfig {
}
