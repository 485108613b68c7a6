/*
 * Adapts an AppInfoProvider to TabDataSource. Each call asks the host for its current AppInfo, so
 * the tab list, the debug flag and event data always follow what the host returns at that moment.
 */
package app.sandbox.api;

import androidx.annotation.NonNull;

import app.base.tab.model.TabItem;
import app.base.tab.source.TabDataSource;
import app.core.info.AppInfo;

import java.util.List;

import org.json.JSONObject;

public class AppInfoSource extends TabDataSource {

    public interface AppInfoProvider {
        @NonNull
        AppInfo getAppInfo();
    }
    @NonNull
    public AppInfoProvider host;

    @Override
    public List<TabItem> getTabList() {
        return host.getAppInfo().tabList;
    }

    @Override
    public boolean isDebugOnly() {
        return host.getAppInfo().isDebug();
    }

    /**
     * Each event carries the app info along with the caller's params.
     */
    @Override
    public void sendEvent(String name, JSONObject params) {
        AppInfo appInfo = host.getAppInfo();
        EventBuilder event = new EventBuilder(name, appInfo);
        event.setData(params);
        event.send();
    }

    public AppInfoSource(@NonNull AppInfoProvider host) {
        this.host = host;
    }
}
