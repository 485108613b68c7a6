package app.sandbox.api;

import app.lib.runtime.Logger2;

/**
 * What the host configures in the runtime: its log printer, its settings and its own object.
 */
public interface HostConfigProvider {
    Logger2.LogPrinter createLogPrinter();

    HostSettings.Config getSettingsConfig();

    Object getHostObject();
}
