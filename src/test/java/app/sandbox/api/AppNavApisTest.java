/*
 * Drives the app-info, navigation, sharing, launch and host-method APIs through EngineCall.call
 * and asserts the exact JSON replies. Before each test a mini-app "tt0001" is launched with a
 * fixed config: three pages of which index and list are tabs, per-page titles, a list of mini-apps
 * it may open, and ext data, plus launch options path "pages/index", query "from=test" and scene
 * "1001". Tests then move through pages and read the current path back through AppContext, or
 * check what Robolectric's shadows recorded: installed packages, resolvable intents and started
 * activities. This class has no tearDown, so each test that sets an activity with
 * EngineCall.showOn clears it again before it ends.
 */
package app.sandbox.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import app.host.method.HostMethodManager;
import app.host.method.ResultCallbacks;
import app.platform.runtime.AppContext;
import com.bytedance.bdp.bdlynxapi.EngineCall;
import com.tt.miniapp.business.extra.launchapp.LaunchAppMiddleActivity;
import com.tt.miniapphost.game.GameEngine;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.List;

/**
 * The app-info, navigation, launch and host-method APIs, called as the engine calls them, on a
 * small mini-app each test launches.
 */
@RunWith(RobolectricTestRunner.class)
public class AppNavApisTest {
    @Before
    public void launchMiniApp() throws JSONException {
        // The tab bar lists index and list, so detail is the only non-tab page; navigateTo,
        // switchTab and the page-jump limit tests rely on this split.
        JSONObject config = new JSONObject("{\"pages\":[\"pages/index\",\"pages/detail\",\"pages/list\"],"
                + "\"tabBar\":{\"list\":[{\"pagePath\":\"pages/index\"},{\"pagePath\":\"pages/list\"}]},"
                + "\"window\":{\"navigationBarTitleText\":\"Shop\"},"
                + "\"page\":{\"pages/detail\":{\"navigationBarTitleText\":\"Detail\"}},"
                + "\"navigateToMiniProgramAppIdList\":[\"tt0123456789abcdef02\"],"
                + "\"ext\":{\"extAppid\":\"tt0001\",\"extConfig\":{\"theme\":\"dark\"}}}");
        // Launch options are kept as given; the query "from=test" also shows up in the index
        // page's path after every return to it.
        ColdLaunchOptionEntity option = new ColdLaunchOptionEntity();
        option.path = "pages/index";
        option.query = "from=test";
        option.scene = "1001";
        AppContext.getInst().launch("tt0001", config, option);
    }

    private static String page() {
        // Returns the current page's path including its query, for example "pages/index?from=test"
        // on the launch page.
        return AppContext.getInst().getPageInfo().getPath();
    }

    @Test
    public void launchOptionsAreThoseTheMiniAppWasLaunchedWith() throws JSONException {
        // Moves to another page first to show that the launch options stay those of the launch,
        // not of the current page.
        EngineCall.call("navigateTo", "{\"url\":\"/pages/detail?id=7\"}");
        JSONObject options = new JSONObject(EngineCall.call("getLaunchOptionsSync", "{}"));
        assertEquals("pages/index", options.getString("path"));
        assertEquals("from=test", options.getString("query"));
        assertEquals("1001", options.getString("scene"));
        assertEquals("getLaunchOptionsSync:ok", options.getString("errMsg"));
    }

    @Test
    public void extConfigIsTheOneTheHostPlatformGave() {
        // The sync call without withFullExtInfo gives fullExtInfo as null; passing the flag
        // returns the whole ext object including extAppid.
        assertEquals("{\"extConfig\":{\"theme\":\"dark\"},\"fullExtInfo\":null,\"errMsg\":\"getExtConfigSync:ok\"}",
                EngineCall.call("getExtConfigSync", "{}"));
        assertEquals("{\"extConfig\":{\"theme\":\"dark\"},\"fullExtInfo\":{\"extAppid\":\"tt0001\",\"extConfig\":{\"theme\":\"dark\"}},"
                + "\"errMsg\":\"getExtConfig:ok\"}", EngineCall.call("getExtConfig", "{\"withFullExtInfo\":true}"));
    }

    @Test
    public void appInstallIsWhatThePackageManagerSays() {
        PackageInfo maps = new PackageInfo();
        maps.packageName = "com.example.maps";
        maps.applicationInfo = new ApplicationInfo();
        maps.applicationInfo.packageName = maps.packageName;
        maps.applicationInfo.metaData = new Bundle();
        maps.applicationInfo.metaData.putString("channel", "store");
        // Registers the package with Robolectric's package manager so the API's lookup finds it,
        // along with its metadata bundle.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(maps);

        assertEquals("{\"installed\":true,\"metaDataInfo\":{\"channel\":\"store\"},\"errMsg\":\"checkAppInstall:ok\"}",
                EngineCall.call("checkAppInstall", "{\"packageName\":\"com.example.maps\",\"withMetaData\":true}"));
        assertEquals("{\"installed\":false,\"metaDataInfo\":null,\"errMsg\":\"checkAppInstall:ok\"}",
                EngineCall.call("checkAppInstall", "{\"packageName\":\"com.example.none\"}"));
        // An empty packageName is treated the same as a missing one.
        assertEquals("{\"errMsg\":\"checkAppInstall:fail parameter error: packageName is required\"}",
                EngineCall.call("checkAppInstall", "{\"packageName\":\"\"}"));
    }

    @Test
    public void hostMethodsAreCalledOnTheCardsActivity() {
        // Clears any activity left over from an earlier test, since no tearDown does it.
        EngineCall.showOn(null);
        assertEquals("{\"errMsg\":\"callHostMethodSync:fail activity is null\"}",
                EngineCall.call("callHostMethodSync", "{\"method\":\"openProfile\"}"));
        EngineCall.showOn(Robolectric.buildActivity(Activity.class).setup().get());
        assertEquals("{\"errMsg\":\"callHostMethodSync:fail host method not found\"}",
                EngineCall.call("callHostMethodSync", "{\"method\":\"openProfile\"}"));
        // Registers a plain ResultCallbacks handler; the reply shows that such a handler is
        // rejected by the synchronous call with a message asking for callSync().
        HostMethodManager.getInstance().handlers.put("openProfile", new ResultCallbacks());
        assertEquals("{\"errMsg\":\"callHostMethodSync:fail null can not called by callHostMethodSync, must override callSync()\"}",
                EngineCall.call("callHostMethodSync", "{\"method\":\"openProfile\",\"extra\":{\"id\":1}}"));
        // With an activity present, a missing method name is reported as a parameter error.
        assertEquals("{\"errMsg\":\"callHostMethodSync:fail parameter error: method is required\"}",
                EngineCall.call("callHostMethodSync", "{}"));
        EngineCall.showOn(null);
    }

    @Test
    public void shareMenuIsHiddenAndShownPerPage() {
        assertEquals("{\"errMsg\":\"hideShareMenu:ok\"}", EngineCall.call("hideShareMenu", "{}"));
        EngineCall.call("navigateTo", "{\"url\":\"/pages/detail\"}");
        assertEquals("{\"errMsg\":\"showShareMenu:ok\"}", EngineCall.call("showShareMenu", "{}"));
        // Hidden states are kept per page, keyed by the page path with its query: the launch page
        // was hidden, detail was shown.
        assertEquals(Boolean.TRUE, AppContext.getInst().getShareMenuHiddenStates().get("pages/index?from=test"));
        assertEquals(Boolean.FALSE, AppContext.getInst().getShareMenuHiddenStates().get("pages/detail"));
    }

    @Test
    public void sharesGoToTheSystemShareSheet() throws IOException {
        assertEquals("{\"errMsg\":\"shareAppMessageDirectly:ok\"}", EngineCall.call("shareAppMessageDirectly",
                "{\"title\":\"Sea\",\"desc\":\"A wallpaper\",\"path\":\"pages/detail\",\"query\":\"id=3\"}"));
        // The share is started as a chooser whose EXTRA_INTENT is the actual send intent; its text
        // joins title, description and path with its query by newlines.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Sea\nA wallpaper\npages/detail?id=3", send.getStringExtra(Intent.EXTRA_TEXT));

        // A video path that does not exist fails with errNo 21103 before anything is started.
        assertEquals("{\"errMsg\":\"shareVideo:fail file not exist path:none.mp4\",\"errNo\":21103}",
                EngineCall.call("shareVideo", "{\"videoPath\":\"none.mp4\"}"));
        File video = File.createTempFile("clip", ".mp4");
        assertEquals("{\"errMsg\":\"shareVideo:ok\"}", EngineCall.call("shareVideo", "{\"videoPath\":\"" + video + "\"}"));
        send = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The temp file's path is shared as a file Uri in EXTRA_STREAM.
        assertEquals(Uri.fromFile(video), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void pageRoutesMoveThroughTheMiniAppsPages() {
        assertEquals("{\"code\":0,\"errMsg\":\"navigateTo:ok\"}", EngineCall.call("navigateTo", "{\"url\":\"/pages/detail?id=7\"}"));
        assertEquals("pages/detail?id=7", page());
        // redirectTo accepts a URL without a leading slash and replaces the detail page, so the
        // following navigateBack lands on the launch page.
        assertEquals("{\"code\":0,\"errMsg\":\"redirectTo:ok\"}", EngineCall.call("redirectTo", "{\"url\":\"pages/detail?id=8\"}"));
        assertEquals("{\"code\":0,\"errMsg\":\"navigateBack:ok\"}", EngineCall.call("navigateBack", "{}"));
        assertEquals("pages/index?from=test", page());
        // switchTab reaches list because it is a tab page; reLaunch then opens detail as the only
        // page.
        assertEquals("{\"code\":0,\"errMsg\":\"switchTab:ok\"}", EngineCall.call("switchTab", "{\"url\":\"/pages/list\"}"));
        assertEquals("pages/list", page());
        assertEquals("{\"code\":0,\"errMsg\":\"reLaunch:ok\"}", EngineCall.call("reLaunch", "{\"url\":\"/pages/detail\"}"));
        assertEquals("pages/detail", page());
    }

    @Test
    public void pageRoutesRefuseWhatThePagesDoNotAllow() {
        // navigateTo refuses tab pages, navigateBack refuses to leave the first page, and
        // switchTab refuses non-tab pages, each with code 1 and errNo 21102.
        assertEquals("{\"code\":1,\"errMsg\":\"navigateTo:fail Can only jump to non-tab pages\",\"errNo\":21102}",
                EngineCall.call("navigateTo", "{\"url\":\"/pages/list\"}"));
        assertEquals("{\"code\":1,\"errMsg\":\"navigateBack:fail cannot navigate back at first page\",\"errNo\":21102}",
                EngineCall.call("navigateBack", "{\"delta\":1}"));
        assertEquals("{\"code\":1,\"errMsg\":\"switchTab:fail The target page is not tab\",\"errNo\":21102}",
                EngineCall.call("switchTab", "{\"url\":\"/pages/detail\"}"));
        assertEquals("{\"errMsg\":\"redirectTo:fail parameter error: url is required\"}", EngineCall.call("redirectTo", "{}"));
        // Nine jumps from index make a stack of ten pages: the launch page plus nine detail pages.
        for (int i = 1; i < 10; i++) {
            EngineCall.call("navigateTo", "{\"url\":\"/pages/detail\"}");
        }
        // The eleventh page is refused with errNo 21101.
        assertEquals("{\"code\":1,\"errMsg\":\"navigateTo:fail Count of page jump is more then 10 times\",\"errNo\":21101}",
                EngineCall.call("navigateTo", "{\"url\":\"/pages/detail\"}"));
        // A delta of 20 exceeds the stack depth of ten, yet it succeeds and stops at the launch
        // page.
        assertEquals("{\"code\":0,\"errMsg\":\"navigateBack:ok\"}", EngineCall.call("navigateBack", "{\"delta\":20}"));
        assertEquals("pages/index?from=test", page());
    }

    @Test
    public void exitFinishesTheMiniAppsActivity() {
        EngineCall.showOn(null);
        // Without an activity the exit fails as an internal error before any finishing is
        // attempted.
        assertEquals("{\"errMsg\":\"exitMiniProgram:fail internal error errMsg: activity is null\"}", EngineCall.call("exitMiniProgram", "{}"));
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        EngineCall.showOn(page);
        assertEquals("{\"errMsg\":\"exitMiniProgram:ok\"}", EngineCall.call("exitMiniProgram", "{\"isFullExit\":true}"));
        // The finish happens through work posted to the main looper, so the looper is idled before
        // isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        EngineCall.showOn(null);
    }

    @Test
    public void applyUpdateRestartsTheMiniAppAtItsLaunchPage() throws InterruptedException {
        EngineCall.call("navigateTo", "{\"url\":\"/pages/detail?id=7\"}");
        assertEquals("{\"errMsg\":\"applyUpdate:ok\"}", EngineCall.call("applyUpdate", "{}"));
        // Polls up to 100 times at 20 ms, about two seconds in all, because the restart completes
        // off the calling thread; the assertion after the loop reports a restart that never
        // happened.
        for (int i = 0; i < 100 && !"pages/index?from=test".equals(page()); i++) {
            Thread.sleep(20);
        }
        assertEquals("pages/index?from=test", page());
    }

    /** Calls launchApp on the card's activity and plays the phone: the middle activity opens, then what the scheme opens covers the card. */
    private static List<String> launchApp(ActivityController<Activity> card, String scheme) {
        // Each getNextStartedActivity call consumes one started intent: the first is the middle
        // activity, the second is whatever that activity started for the scheme.
        EngineCall.call("launchApp", "{\"scheme\":\"" + scheme + "\"}");
        Intent middle = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The card is paused as it would be when the middle activity covers it.
        card.pause();
        Robolectric.buildActivity(LaunchAppMiddleActivity.class, middle).setup();
        // If the middle activity started an app the card stops, as the app now covers it;
        // otherwise the card comes back to the front and resumes.
        if (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            card.stop();
        } else {
            card.resume();
        }
        // Advances the looper 400 ms so the reply, which depends on the card's lifecycle change,
        // is posted before takeLate collects it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        return EngineCall.takeLate();
    }

    @Test
    public void launchAppOpensTheAppThatAnswersTheScheme() {
        ActivityController<Activity> card = Robolectric.buildActivity(Activity.class).setup();
        EngineCall.showOn(card.get());
        // Nothing answers the scheme yet, so the launch fails with errNo 21100 and the slashes in
        // the echoed scheme are JSON-escaped.
        assertEquals("[{\"errMsg\":\"launchApp:fail launch app fail: noSuchApp scheme== maps:\\/\\/place?id=1\",\"errNo\":21100}]",
                launchApp(card, "maps://place?id=1").toString());

        installMapsApp("maps://place?id=1");
        // After installMapsApp the scheme resolves and the same call replies ok.
        assertEquals("[{\"errMsg\":\"launchApp:ok\"}]", launchApp(card, "maps://place?id=1").toString());
        assertEquals("{\"errMsg\":\"launchApp:fail parameter error: scheme is required\"}", EngineCall.call("launchApp", "{}"));
        EngineCall.showOn(null);
    }

    @Test
    public void appInfoIsTheRunningMiniAppsOnItsPage() {
        EngineCall.call("navigateTo", "{\"url\":\"/pages/detail\"}");
        // The title comes from the detail page's own entry, which overrides the window title
        // "Shop"; needSession still yields a null session and statusCode -1.
        assertEquals("{\"appId\":\"tt0001\",\"appKey\":\"\",\"type\":0,\"session\":null,\"pageTitle\":\"Detail\","
                + "\"extraList\":null,\"itemList\":null,\"statusCode\":-1,\"errMsg\":\"getAppInfoSync:ok\"}",
                EngineCall.call("getAppInfoSync", "{\"needSession\":true}"));
    }

    @Test
    public void navigateToMiniProgramOpensAnotherOfTheListedMiniAppsThroughThePlatform() {
        EngineCall.showOn(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        assertEquals("{\"errMsg\":\"navigateToMiniProgram:ok\"}",
                EngineCall.call("navigateToMiniProgram", "{\"appId\":\"tt0123456789abcdef02\",\"startPage\":\"pages/level\"}"));
        // The opened mini-app is recorded as the last game in the engine's list.
        assertEquals("tt0123456789abcdef02", GameEngine.instance.games.get(GameEngine.instance.games.size() - 1).appId);
        // Opening the running mini-app itself is refused with 21101, and an id not in
        // navigateToMiniProgramAppIdList with 21102.
        assertEquals("{\"errMsg\":\"navigateToMiniProgram:fail can not jump to self\",\"errNo\":21101}",
                EngineCall.call("navigateToMiniProgram", "{\"appId\":\"tt0001\"}"));
        assertEquals("{\"errMsg\":\"navigateToMiniProgram:fail appId tt0009 is not in navigateToMiniProgramAppIdList\",\"errNo\":21102}",
                EngineCall.call("navigateToMiniProgram", "{\"appId\":\"tt0009\"}"));
        assertEquals("{\"errMsg\":\"navigateToMiniProgram:fail parameter error: appId is required\"}",
                EngineCall.call("navigateToMiniProgram", "{}"));
        EngineCall.showOn(null);
    }

    @Test
    public void renderEnvIsThePhonesOwnViews() {
        assertEquals("{\"useWebVideo\":false,\"useTTWebviewRender\":false,\"useWebLivePlayer\":false,"
                + "\"enableCanvasRenderInBrowser\":false,\"errMsg\":\"getRenderEnvSync:ok\"}", EngineCall.call("getRenderEnvSync", "{}"));
    }

    /** The phone gets an app that answers the link. */
    private static void installMapsApp(String link) {
        // Makes the package manager resolve a VIEW intent for exactly this link to a maps
        // activity, so launchApp and openSchema find an app for it.
        ResolveInfo maps = new ResolveInfo();
        maps.activityInfo = new ActivityInfo();
        maps.activityInfo.packageName = "com.example.maps";
        maps.activityInfo.name = "com.example.maps.Place";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), maps);
    }

    @Test
    public void openSchemaOpensTheSchemaInTheAppThatAnswersIt() {
        EngineCall.showOn(Robolectric.buildActivity(Activity.class).setup().get());
        String open = "{\"type\":\"app\",\"schema\":\"maps://place?id=2\"}";
        // Before an app answers the schema the call fails with errNo 21101.
        assertEquals("{\"errMsg\":\"openSchema:fail open schema fail, schema is maps:\\/\\/place?id=2\",\"errNo\":21101}",
                EngineCall.call("openSchema", open));
        installMapsApp("maps://place?id=2");
        assertEquals("{\"errMsg\":\"openSchema:ok\"}", EngineCall.call("openSchema", open));
        // The started activity's data is the schema itself, parsed as a Uri.
        assertEquals(Uri.parse("maps://place?id=2"), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData());
        // A missing schema gives 21100, a missing type gives "data is invalid" with 21102, and a
        // non-string type is a parameter type error.
        assertEquals("{\"errMsg\":\"openSchema:fail schema is invalid\",\"errNo\":21100}", EngineCall.call("openSchema", "{\"type\":\"app\"}"));
        assertEquals("{\"errMsg\":\"openSchema:fail data is invalid\",\"errNo\":21102}", EngineCall.call("openSchema", "{}"));
        assertEquals("{\"errMsg\":\"openSchema:fail parameter error: type should be String\"}", EngineCall.call("openSchema", "{\"type\":1}"));
        EngineCall.showOn(null);
    }
}
