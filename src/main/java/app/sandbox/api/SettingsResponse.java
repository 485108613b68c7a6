package app.sandbox.api;

import org.json.JSONObject;

/**
 * The settings server's answer: whether it succeeded, the context infos, the vid info and the
 * settings.
 */
public class SettingsResponse {
    public boolean success;
    public String ctxInfos;
    public JSONObject vidInfo;
    public JSONObject settings;
}
