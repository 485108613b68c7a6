package app.plugin.manager;

import app.sandbox.api.BaseListener;

/**
 * The platform's services as the card runtime looks them up: PluginManager's registry, each
 * service taken as registered (AppbrandManager registers them before anything opens).
 */
public final class BdpManager {
    private static final BdpManager INSTANCE = new BdpManager();

    public static BdpManager getInst() {
        return INSTANCE;
    }

    public <T extends BaseListener> T getService(Class<T> service) {
        return PluginManager.Companion.getInstance().getService(service);
    }
}
