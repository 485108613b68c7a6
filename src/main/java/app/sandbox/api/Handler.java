package app.sandbox.api;

/**
 * The base app's core service: every plug-in and module is in the app itself, so each is ready and
 * its classes load from the app's own class loader.
 */
public interface Handler extends CoreService, ServiceMarker2 {
    @Override
    default boolean isPluginReady(String pluginName) {
        return true;
    }

    @Override
    default Class<?> loadPluginClass(String pluginName, String className) {
        return load(className);
    }

    @Override
    default Class<?> loadModuleClass(String moduleName, String className) {
        return load(className);
    }

    /** Null when the app has no such class. */
    static Class<?> load(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
