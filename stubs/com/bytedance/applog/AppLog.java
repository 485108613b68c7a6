/* Stand-in for the AppLog analytics SDK (not rebuilt): keeps its settings and what it is sent (events, header, user id), sends nothing. */
package com.bytedance.applog;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppLog {
    private static InitConfig config;
    private static String did;
    private static String userUniqueId;
    /** The events sent, each {"event": name, "params": {...}} (a v1 event as onEvent tells), oldest first. */
    public static final List<JSONObject> events = new CopyOnWriteArrayList<>();
    public static final Map<String, Object> header = new HashMap<>();

    public static void init(Context context, InitConfig initConfig) {
        config = initConfig;
        if (did == null) {
            did = UUID.randomUUID().toString();
        }
        if (config.logger != null) {
            config.logger.log("AppLog started for " + config.appId + "/" + config.channel, null);
        }
    }

    /** The app id AppLog was started with, or null before init. */
    public static String getAid() {
        return config == null ? null : config.appId;
    }

    /** The device id, made at the first init; null before. */
    public static String getDid() {
        return did;
    }

    public static String getSdkVersion() {
        return "stand-in";
    }

    public static String getUserUniqueID() {
        return userUniqueId;
    }

    public static void setUserUniqueID(String id) {
        userUniqueId = id;
    }

    public static void setHeaderInfo(HashMap<String, Object> info) {
        header.putAll(info);
    }

    public static void onEventV3(String event, JSONObject params) {
        try {
            events.add(new JSONObject().put("event", event).put("params", params == null ? new JSONObject() : params));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** A v1 event: {"category", "tag", "label", "value", "ext_value", "params"}. */
    public static void onEvent(String category, String tag, String label, long value, long extValue, JSONObject extJson) {
        try {
            events.add(new JSONObject().put("category", category).put("tag", tag).put("label", label).put("value", value)
                    .put("ext_value", extValue).put("params", extJson == null ? new JSONObject() : extJson));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static void onEventV3(String event, Bundle params) {
        JSONObject json = new JSONObject();
        if (params != null) {
            for (String key : params.keySet()) {
                try {
                    json.put(key, params.get(key));
                } catch (JSONException e) {
                    throw new IllegalArgumentException(e);
                }
            }
        }
        onEventV3(event, json);
    }
}
