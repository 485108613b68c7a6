package app.sandbox.api;

import static org.junit.Assert.assertEquals;

import app.host.core.AppContext;
import com.bytedance.bdp.bdlynxapi.EngineCall;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app-info, navigation, launch and host-method APIs, called as the engine calls them, on a
 * small mini-app each test launches.
 */
@RunWith(RobolectricTestRunner.class)
public class AppNavApisTest {
    @Before
    public void launchMiniApp() throws JSONException {
        JSONObject config = new JSONObject("{\"pages\":[\"pages/index\",\"pages/detail\",\"pages/list\"],"
                + "\"tabBar\":{\"list\":[{\"pagePath\":\"pages/index\"},{\"pagePath\":\"pages/list\"}]},"
                + "\"window\":{\"navigationBarTitleText\":\"Shop\"},"
                + "\"page\":{\"pages/detail\":{\"navigationBarTitleText\":\"Detail\"}},"
                + "\"extConfig\":{\"theme\":\"dark\"}}");
        ColdLaunchOptionEntity option = new ColdLaunchOptionEntity();
        option.path = "pages/index";
        option.query = "from=test";
        option.scene = "1001";
        AppContext.getInstance().launch("tt0001", config, option);
    }

    private static String page() {
        return AppContext.getInstance().getPageInfo().getPath();
    }

    @Test
    public void pageRoutesMoveThroughTheMiniAppsPages() {
        assertEquals("{\"code\":0,\"errMsg\":\"navigateTo:ok\"}", EngineCall.call("navigateTo", "{\"url\":\"/pages/detail?id=7\"}"));
        assertEquals("pages/detail?id=7", page());
        assertEquals("{\"code\":0,\"errMsg\":\"redirectTo:ok\"}", EngineCall.call("redirectTo", "{\"url\":\"pages/detail?id=8\"}"));
        assertEquals("{\"code\":0,\"errMsg\":\"navigateBack:ok\"}", EngineCall.call("navigateBack", "{}"));
        assertEquals("pages/index?from=test", page());
        assertEquals("{\"code\":0,\"errMsg\":\"switchTab:ok\"}", EngineCall.call("switchTab", "{\"url\":\"/pages/list\"}"));
        assertEquals("pages/list", page());
        assertEquals("{\"code\":0,\"errMsg\":\"reLaunch:ok\"}", EngineCall.call("reLaunch", "{\"url\":\"/pages/detail\"}"));
        assertEquals("pages/detail", page());
    }

    @Test
    public void pageRoutesRefuseWhatThePagesDoNotAllow() {
        assertEquals("{\"code\":1,\"errMsg\":\"navigateTo:fail Can only jump to non-tab pages\",\"errNo\":21102}",
                EngineCall.call("navigateTo", "{\"url\":\"/pages/list\"}"));
        assertEquals("{\"code\":1,\"errMsg\":\"navigateBack:fail cannot navigate back at first page\",\"errNo\":21102}",
                EngineCall.call("navigateBack", "{\"delta\":1}"));
        assertEquals("{\"code\":1,\"errMsg\":\"switchTab:fail The target page is not tab\",\"errNo\":21102}",
                EngineCall.call("switchTab", "{\"url\":\"/pages/detail\"}"));
        assertEquals("{\"errMsg\":\"redirectTo:fail parameter error: url is required\"}", EngineCall.call("redirectTo", "{}"));
        for (int i = 1; i < 10; i++) {
            EngineCall.call("navigateTo", "{\"url\":\"/pages/detail\"}");
        }
        assertEquals("{\"code\":1,\"errMsg\":\"navigateTo:fail Count of page jump is more then 10 times\",\"errNo\":21101}",
                EngineCall.call("navigateTo", "{\"url\":\"/pages/detail\"}"));
        assertEquals("{\"code\":0,\"errMsg\":\"navigateBack:ok\"}", EngineCall.call("navigateBack", "{\"delta\":20}"));
        assertEquals("pages/index?from=test", page());
    }
}
