package app.core.host;

import android.app.Application;

import org.json.JSONObject;

import app.core.host.settings.SettingsProvider;
import app.core.util.settings.SettingsManager;
import app.lib.runtime.AppRuntime;

/**
 * The settings the runtime goes by: the kept settings as they were when first read, until a
 * refresh reads them again.
 */
public class SettingsProviderImpl implements SettingsProvider {
    private volatile JSONObject settings;

    @Override
    public JSONObject getSettings() {
        if (settings == null) {
            refresh(AppRuntime.getInstance().getApplication());
        }
        return settings;
    }

    public void refresh(Application application) {
        settings = SettingsManager.instance.getSettings(application);
    }
}
