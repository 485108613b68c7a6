package app.sandbox.api;

/**
 * The runtime's basic service, one of the services ServiceProvider hands out.
 */
public class BasicService implements ServiceMarker2 {
}
