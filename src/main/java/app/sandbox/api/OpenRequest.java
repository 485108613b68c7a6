package app.sandbox.api;

/**
 * A request to open a URL that an AdInterceptor may take over.
 */
public class OpenRequest {
}
