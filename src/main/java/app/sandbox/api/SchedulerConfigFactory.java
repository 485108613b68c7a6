package app.sandbox.api;

import android.content.Context;
import android.net.Uri;

import app.appbrand.AppbrandManager;
import app.appbrand.HostAppConfig;

/**
 * The settings requests' config: the settings server (the setting settings.server, a system
 * property; this machine's when unset) asked for the host app's settings by its app id (aid),
 * version and device id, as AppbrandManager has them when a request is made.
 */
public class SchedulerConfigFactory {
    public TaskScheduler.Config create() {
        return new TaskScheduler.Config() {
            @Override
            public Context context() {
                return AppbrandManager.getInstance().getApplication();
            }

            @Override
            public String url() {
                AppbrandManager manager = AppbrandManager.getInstance();
                HostAppConfig host = manager.getConfig();
                return Uri.parse(System.getProperty("settings.server", "http://localhost") + "/settings").buildUpon()
                        .appendQueryParameter("aid", host.getAppId())
                        .appendQueryParameter("version_code", String.valueOf(host.getVersionCode()))
                        .appendQueryParameter("device_id", manager.resolveDeviceId())
                        .build().toString();
            }
        };
    }
}
