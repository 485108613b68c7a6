package app.sandbox.api;

/**
 * Host settings: the environment the host runs in ("local_test" turns on the debug logging).
 */
public class EnvConfig implements HostInfo {
    public String environment;
}
