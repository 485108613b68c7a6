package com.bytedance.pangolin.game.applog;

import android.os.Bundle;

import java.util.HashMap;

import org.json.JSONObject;

/** Where the game SDK's events go: AppLog by default, or the host's own logger from the config. */
public interface IApplog {
    void header(HashMap<String, Object> info);

    void onEventV3(String tag, JSONObject paramsJson);

    void setUserUniqueId(String userId);

    void onEventV3(String eventName, Bundle bundle);
}
