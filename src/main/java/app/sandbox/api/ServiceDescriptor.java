package app.sandbox.api;

/**
 * A service that a plug-in provider lists (AppServiceInfo.getServiceList).
 */
public interface ServiceDescriptor {
}
