package app.sandbox.api;

import static org.junit.Assert.assertEquals;

import apps.AppsServer;
import com.bytedance.bdp.bdlynxapi.EngineCall;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/**
 * The recent-app list's and the launcher shortcut's APIs, called as the engine calls them.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortcutApisTest {
    private AppsServer apps;

    @Before
    public void startAppsServer() throws IOException {
        apps = AppsServer.start();
        ApiUrlConfig.getInstance().baseUrl = apps.baseUrl();
    }

    @After
    public void stopAppsServer() {
        apps.stop();
    }

    @Test
    public void removeFromRecentAppListTakesTheAppOffTheServersList() {
        apps.opened("tt0001");
        assertEquals("{\"errMsg\":\"removeFromRecentAppList:ok\"}", EngineCall.call("removeFromRecentAppList", "{\"appId\":\"tt0001\"}"));
        assertEquals("{\"errMsg\":\"removeFromRecentAppList:fail app not in recent list\",\"errNo\":21100}",
                EngineCall.call("removeFromRecentAppList", "{\"appId\":\"tt0001\"}"));
    }
}
