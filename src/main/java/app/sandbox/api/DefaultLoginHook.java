/*
 * Default LoginHook that never reports a user as logged in. It reports a success result to the
 * host UI service and builds favorite messages with the builder's defaults.
 */
package app.sandbox.api;

import android.app.Application;
import android.content.Context;

import app.core.AppRuntime;
import app.plugin.manager.PluginManager;

public class DefaultLoginHook implements LoginHook {

    @Override
    public boolean checkLogin(String sender, String content, String objID) {
        return false;
    }

    @Override
    public void onReport() {
        Application mApp = AppRuntime.getInstance().getApplication();

        // A secondary runtime reports the tracker's secondary source; any other runtime reports
        // its primary source.
        String source = AppRuntime.getInstance().isSecondary() ?
            ActivityTracker.getInstance().getInfo(mApp).getSecondarySource() : ActivityTracker.getInstance().getInfo(mApp).getPrimarySource();
        PluginManager pm = PluginManager.getInstance();
        HostUiService hostUiService = pm.getService(HostUiService.class);
        // Sent with a null second argument, a zero value and the fixed status "success".
        hostUiService.reportResult(mApp, null, source, 0L, "success");
    }

    @Override
    public FavoriteMessages createFavoriteMessages(Context context) {
        return new FavoriteMessages.Builder(context).build();
    }
}
