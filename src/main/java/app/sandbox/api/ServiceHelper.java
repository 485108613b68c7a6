package app.sandbox.api;

import app.plugin.manager.PluginManager;

/**
 * Finds the host services that ServiceHub hands popups and location calls to.
 */
public class ServiceHelper {
    public ServiceListener getHostService() {
        return PluginManager.getInstance().getService(ServiceListener.class);
    }

    public ServiceApi getLocationService() {
        return PluginManager.getInstance().getService(ServiceApi.class);
    }
}
