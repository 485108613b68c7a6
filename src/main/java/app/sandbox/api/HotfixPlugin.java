package app.sandbox.api;

/**
 * A hotfix that PluginLoader applies once it has loaded it.
 */
public interface HotfixPlugin {
    void apply();
}
