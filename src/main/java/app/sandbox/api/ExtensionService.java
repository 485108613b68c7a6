package app.sandbox.api;

/**
 * The host's extensions to the runtime, as ServiceProvider hands them out.
 */
public interface ExtensionService extends ServiceMarker2 {
}
