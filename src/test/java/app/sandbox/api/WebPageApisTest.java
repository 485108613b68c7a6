/*
 * Drives hideInteractionBar through EngineCall, the way the engine calls it, against a two-page
 * mini-app that launchMiniApp starts before every test. The tests reach the page on top through
 * PageRouter, give it a bottom bar, and then check both the JSON answers and the bar's visibility.
 */
package app.sandbox.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.platform.runtime.AppContext;
import com.bytedance.bdp.bdlynxapi.EngineCall;
import com.tt.miniapp.page.AppbrandSinglePage;
import com.tt.miniapp.route.PageRouter;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The page windows' APIs, called as the engine calls them, on a small mini-app each test launches.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageApisTest {
    @Before
    public void launchMiniApp() throws JSONException {
        // Both routes are listed so that the navigateTo "/pages/detail" below has a page to open;
        // option.path makes pages/index the first page shown.
        JSONObject config = new JSONObject("{\"pages\":[\"pages/index\",\"pages/detail\"]}");
        ColdLaunchOptionEntity option = new ColdLaunchOptionEntity();
        option.path = "pages/index";
        AppContext.getInst().launch("tt0001", config, option);
    }

    private static AppbrandSinglePage currentPage() {
        // Walks router, view window root, top view, then its current page, so after a navigateTo
        // this returns the new page rather than index.
        return AppContext.getInst().getService(PageRouter.class).getViewWindowRoot().getTopView().getCurrentPage();
    }

    @Test
    public void hideInteractionBarFailsWhereThePageShowsNone() {
        assertEquals("{\"errMsg\":\"hideInteractionBar:fail interaction bar is not available in this scene\",\"errNo\":21100}",
                EngineCall.call("hideInteractionBar", "{}"));
    }

    @Test
    public void hideInteractionBarHidesTheCurrentPagesBarOnce() {
        View bar = new View(RuntimeEnvironment.getApplication());
        currentPage().setBottomBar(bar);
        assertEquals("{\"errMsg\":\"hideInteractionBar:ok\"}", EngineCall.call("hideInteractionBar", "{}"));
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals("{\"errMsg\":\"hideInteractionBar:fail interaction bar has already been hidden\",\"errNo\":21101}",
                EngineCall.call("hideInteractionBar", "{}"));
        EngineCall.call("navigateTo", "{\"url\":\"/pages/detail\"}");
        // The detail page has no bar of its own, and index's hidden state does not carry over to
        // it, so the answer is 21100 again, not 21101.
        assertTrue(EngineCall.call("hideInteractionBar", "{}").contains("\"errNo\":21100"));
    }
}
