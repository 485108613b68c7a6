package app.sandbox.api;

/**
 * The host's config that a Provider gives.
 */
public class ConfigEntity {
}
