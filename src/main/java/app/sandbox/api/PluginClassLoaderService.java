package app.sandbox.api;

/**
 * Loads a class from a plug-in module.
 */
public interface PluginClassLoaderService extends BaseListener {
    Class<?> loadClass(String moduleName, String className);
}
