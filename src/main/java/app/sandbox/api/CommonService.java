package app.sandbox.api;

/**
 * The runtime's common service, one of the services ServiceProvider hands out.
 */
public class CommonService implements ServiceMarker2 {
}
