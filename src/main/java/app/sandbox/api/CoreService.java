package app.sandbox.api;

/**
 * Loads the classes of plug-ins and modules that are not part of the base app.
 */
public interface CoreService extends BaseListener {
    boolean isPluginReady(String pluginName);

    Class<?> loadPluginClass(String pluginName, String className);

    Class<?> loadModuleClass(String moduleName, String className);

    /**
     * A piece of the core service's work that a Dispatcher runs.
     */
    interface Task {
        void run();
    }
}
