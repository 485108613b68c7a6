package app.sandbox.api;

/**
 * The data that a host service's named call answers with.
 */
public class ContextBase2 extends ApiContext {
}
