/*
 * Supplies the handlers that sync host data during host initialization.
 */
package app.sandbox.api;

import java.util.ArrayList;
import java.util.List;

import app.core.init.config.BaseHostInitConfig;

public class HostInitConfig extends BaseHostInitConfig {
    @Override
    public List<SyncHostDataHandler> createSyncHostDataHandlerList() {
        // Builds a new list on each call, holding four handlers in a fixed order:
        // HostInfoSyncHandler, NetCommonParamsHandler, AppLogHandler, then HostStateSyncHandler.
        ArrayList<SyncHostDataHandler> handlers = new ArrayList<>();
        handlers.add(new HostInfoSyncHandler());
        handlers.add(new NetCommonParamsHandler());
        handlers.add(new AppLogHandler());
        handlers.add(new HostStateSyncHandler());
        return handlers;
    }
}
