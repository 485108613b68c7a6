/*
 * When the shortcut guide dialog reports a result, opens a tutorial web page for this device brand
 * and app, then reports progress 0 to the optional callback.
 */
package app.sandbox.api;

import android.app.Activity;

import app.common.util.DeviceUtils;

import app.sandbox.api.core.shortcut.ui.dialog.ShortcutGuideDialog;
import app.plugin.manager.PluginManager;

import com.bytedance.bdp.appbase.R;

public final class ShortcutTutorialCallback implements ShortcutGuideDialog.OnResultListener {
    public final HostInfo request;
    public final Activity activity;
    public final ShortcutDialogs.ShortcutCallback callback;

    @Override
    public void onResult(String result) {
        // The request must be an EnvConfig, else the cast throws; the URL is the helper's locale
        // tag plus phoneBrand and aid query parameters.
        String url = ShortcutDialogs.getHelper().getLocaleTag() + "?phoneBrand=" + DeviceUtils.getBrand() + "&aid=" + ((EnvConfig) this.request).appId;
        PluginManager.getInstance().getService(WebPageService.class).openWebPage(this.activity, url, this.activity.getString(R.string.bdpapp_m_shortcut_tutorial), false);
        ShortcutDialogs.ShortcutCallback currentCallback = this.callback;
        if (currentCallback != null) {
            currentCallback.onProgress(0);
        }

    }

    public ShortcutTutorialCallback(HostInfo request, Activity activity, ShortcutDialogs.ShortcutCallback callback) {
        this.request = request;
        this.activity = activity;
        this.callback = callback;
    }

}
