/*
 * Builds a fresh EnvConfig on each call by copying identity fields from AppbrandManager's config,
 * and hands back a new, empty AppConfig.
 */
package app.platform.core;

import app.appbrand.AppbrandManager;
import app.appbrand.ExtendedConfig;
import app.sandbox.api.AppConfig;
import app.sandbox.api.EnvConfig;
import app.sandbox.api.HostInfo;
import app.sandbox.api.HostSettingsService;

/** The host's settings for the runtime, from the config AppbrandManager was given. */
public class ServiceProvider3Impl implements HostSettingsService {
    @Override
    public HostInfo getSettings() {
        ExtendedConfig config = AppbrandManager.getInstance().getConfig();
        EnvConfig settings = new EnvConfig();
        settings.appId = config.appId;
        settings.appName = config.hostAppName;
        settings.channel = config.channel;
        // A numeric versionCode becomes a string here, so 42 becomes "42".
        settings.versionCode = String.valueOf(config.versionCode);
        settings.versionName = config.versionName;
        return settings;
    }

    @Override
    public AppConfig getConfig() {
        return new AppConfig();
    }
}
