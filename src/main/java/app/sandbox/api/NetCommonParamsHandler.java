/*
 * Bridge handler for "getNetCommonParams" that answers with one JSON object of device and host-app
 * parameters under the key "netCommonParams". Values come from the global AppbrandManager config
 * and from Android's Build and Locale.
 */
package app.sandbox.api;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.common.base.bridge.data.BridgeData;
import app.platform.data.json.JsonBuilder;
import app.appbrand.AppbrandManager;
import app.appbrand.HostAppConfig;

import java.util.Locale;

public class NetCommonParamsHandler implements BridgeHandler {

    @NonNull
    @Override
    public String getType() {
        return "getNetCommonParams";
    }

    @Override
    public BridgeData handle(@Nullable BridgeData data) {
        HostAppConfig hostAppConfig = AppbrandManager.getInstance().getConfig();
        JsonBuilder globalParams = new JsonBuilder();
        // If any put throws, the exception is only printed. Keys added before it remain, the rest
        // are missing, and a response is still built.
        try {
            globalParams.put("device_id", AppbrandManager.getInstance().resolveDeviceId());
            globalParams.put("version_code", hostAppConfig.getVersionCode());
            globalParams.put("channel", hostAppConfig.getChannel());
            globalParams.put("aid", hostAppConfig.getAppId());
            globalParams.put("app_name", hostAppConfig.getAppName());
            globalParams.put("device_platform", "android");
            globalParams.put("device_type", Build.MODEL);
            globalParams.put("device_brand", Build.BRAND);
            globalParams.put("language", Locale.getDefault().getLanguage());
            globalParams.put("os_api", String.valueOf(Build.VERSION.SDK_INT));
            globalParams.put("host_app_name", hostAppConfig.getHostAppName());

            String str = Build.VERSION.RELEASE;
            // Release strings longer than ten characters are cut to their first ten, so
            // "12.1.0-build" becomes "12.1.0-bui", while null or short values pass through
            // unchanged.
            globalParams.put("os_version", str != null && str.length() > 10 ? str.substring(0, 10) : str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        BridgeData.Builder builder = new BridgeData.Builder();
        builder.put("netCommonParams", globalParams.build());
        return builder.build();
    }

}
