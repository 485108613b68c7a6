/*
 * Bridge handler for "actionLog" calls that passes an event name and its JSON payload to the
 * host's AppLogListener from the global AppbrandManager config. When the host has no listener it
 * only writes a note to the analytics log.
 */
package app.sandbox.api;

import app.common.base.bridge.data.BridgeData;
import app.appbrand.AppbrandManager;
import sdk.runtime.miniapp.host.depend.AppLogListener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

public class AppLogHandler implements BridgeHandler {

    @NonNull
    @Override
    public String getType() {
        return "actionLog";
    }

    @Override
    public BridgeData handle(@Nullable BridgeData data) {
        if (data == null) {
            return null;
        }
        // Either value may be missing from the bridge data, and both are passed on as-is.
        String logEventName = data.getString("logEventName");
        JSONObject logEventData = data.getJSONObject("logEventData");
        AppLogListener appLogListener = AppbrandManager.getInstance().getConfig().getAppLogListener();
        if (appLogListener != null) {
            appLogListener.onEvent(logEventName, logEventData);
        } else {
            Analytics.log("AppLogHandler", "宿主没有实现 AppLog 埋点上报能力");
        }
        // The payload is echoed to the analytics log whether or not a listener took it.
        if (logEventData != null) {
            Analytics.log("AppLogHandler", logEventName + " ===================小程序 SDK 埋点========================\n" + logEventData.toString());
        }
        return null;
    }

}
