package app.sandbox.api;

/**
 * A navigation that an AdInterceptor may take over.
 */
public class NavigationRequest {
}
