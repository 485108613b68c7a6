package app.sandbox.api;

/**
 * null config
 */

public class NoopConfig implements Config {
}
