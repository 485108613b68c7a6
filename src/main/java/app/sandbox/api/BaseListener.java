package app.sandbox.api;

/**
 * A service of the process that PluginManager hands out by its class.
 */
public interface BaseListener {
}
