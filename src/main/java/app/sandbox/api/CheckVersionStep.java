package app.sandbox.api;

import android.content.Context;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The update's first step: asks the platform's server (the setting settings.server) for the
 * latest base bundle for the host app ({version_code, url, md5}); it is worked on only when newer
 * than the one the runtime runs on. The update's trace becomes the steps' trace.
 */
public class CheckVersionStep extends BundleUpdateStep {
    @Override
    public BundleState process(Context context, BundleState state) {
        BundleVersionParams params = (BundleVersionParams) state;
        params.trace = params.logger;
        String url = Uri.parse(System.getProperty("settings.server", "http://localhost") + "/base_bundle/latest").buildUpon()
                .appendQueryParameter("aid", params.appInfo.appId)
                .appendQueryParameter("version_code", String.valueOf(params.appInfo.versionCode)).build().toString();
        try {
            JSONObject latest = new JSONObject(String.valueOf(AppNetManager.INSTANCE.get2(context, url, null).getStringBody()));
            params.trace.append("remote basebundle version " + latest.optLong("version_code"));
            params.versionCode = latest.optLong("version_code") > BundleVersionStore.getVersionCode() ? latest.optLong("version_code") : 0L;
            params.url = latest.optString("url");
            params.md5 = latest.optString("md5");
        } catch (JSONException e) {
            params.trace.append("request remote basebundle version failed: " + e);
        }
        return params;
    }
}
