/*
 * Fetches settings with a GET to the URL built from the query and parses the JSON reply into a
 * SettingsResponse. The response starts with success false. It keeps that value unless the message
 * field equals "success" and the data object holds ctx_infos, vid_info and settings.
 */
package app.sandbox.api;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

import app.logging.Log2;

public class SelfSettingsServiceImpl implements ViewFactory {
    @NonNull
    @Override
    public SettingsResponse createView(Context context, SettingsQuery param) {
        Log2.d("`BdpSelfSettingsServiceI`", "Start request settings: " + param.toString());
        BdpRequest request = new BdpRequest();
        request.setMethod("GET");
        // The query's string form is used as the whole URL.
        request.setUrl(param.toString());

        String responseContent = AppNetManager.INSTANCE.request2(context, request).getStringBody();

        Log2.d("`BdpSelfSettingsServiceI`", "Settings are: " + responseContent);

        SettingsResponse settingResponse = new SettingsResponse();
        settingResponse.success = false;
        // A missing body returns the failed response without any parsing.
        if (responseContent == null) {
            return settingResponse;
        }

        try {
            JSONObject rawSettings = new JSONObject(responseContent);
            // A missing message key throws here and is handled below like any other parse failure.
            settingResponse.success = TextUtils.equals("success", rawSettings.getString("message"));
            if (settingResponse.success) {
                // A missing key here throws after success is already true. The catch below then
                // sets success back to false.
                settingResponse.ctxInfos =
                        rawSettings.getJSONObject("data").getString("ctx_infos");
                settingResponse.vidInfo =
                        rawSettings.getJSONObject("data").getJSONObject("vid_info");
                settingResponse.settings =
                        rawSettings.getJSONObject("data").getJSONObject("settings");
            }
        } catch (JSONException e) {
            // Fields set before the failure stay on the response, but success reads false.
            settingResponse.success = false;
            Log2.w(
                    "`BdpSelfSettingsServiceI`",
                    "Some keys may not found in settings response JSON.");
        }

        return settingResponse;
    }
}
