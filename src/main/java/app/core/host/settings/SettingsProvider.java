package app.core.host.settings;

import org.json.JSONObject;

/** The settings the runtime goes by. */
public interface SettingsProvider {
    JSONObject getSettings();
}
