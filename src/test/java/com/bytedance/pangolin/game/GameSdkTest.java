/*
 * Tests the game SDK as the app starts it. Each test builds a Host, which starts the test servers;
 * most then launch the app and agree to the privacy prompt. The tests check what PangrowthGameSDK
 * stores in AppbrandManager, PluginManager and AppLog, open games from sslocal schemas into
 * GameEngine, and drive a game's rewarded video through its ad states. AppLog.events is cleared
 * first, so events read by index or name come only from the current test.
 */
package com.bytedance.pangolin.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.bytedance.applog.AppLog;
import com.bytedance.bdp.bdlynxapi.EngineCall;
import com.bytedance.pangolin.game.user.UserInfo;
import com.bytedance.pangrowthsdk.luckycat.api.basic.AbsLoginService;
import com.hh.wallpaper.Host;
import com.hh.wallpaper.MyApplication;
import com.bytedance.pangolin.game.ad.callback.SimpleAdCallback;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.tt.miniapphost.game.Game;
import com.tt.miniapphost.game.GameEngine;

import lib.wallpaper.app.ad.GameSdkInitializer;

import app.appbrand.AppbrandManager;
import app.host.ad.GameAdManager;
import app.sandbox.api.ad.request.AdRequest;
import app.plugin.manager.PluginManager;
import app.sandbox.api.ActivityProvider;
import app.sandbox.api.EnvConfig;
import app.sandbox.api.HostSettingsService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** The game SDK started by the app, its events, games opened and their rewarded videos. */
@RunWith(RobolectricTestRunner.class)
public class GameSdkTest {
    private Host host;

    @Before
    public void start() throws Exception {
        // AppLog keeps its events in a static list, so without this the indexes 0 and 1 read below
        // could hold an earlier test's events.
        AppLog.events.clear();
        // The constructor starts the servers and publishes their base URLs as system properties;
        // the app itself is launched only later, by agreePrivacy.
        host = new Host();
    }

    @After
    public void stop() {
        host.stop();
    }

    /**
     * Launches the manifest's launcher activity and taps 同意; the first test checks that the game
     * SDK is started after this step.
     */
    private void agreePrivacy() {
        host.launch();
        host.tap("同意");
    }

    @Test
    public void agreeingToThePrivacyStartsTheGameSdkWhoseServicesTheRuntimeUses() {
        agreePrivacy();

        assertEquals(MyApplication.APPID, AppbrandManager.getInstance().getConfig().appId);
        // The SDK holds the very Application instance Host uses, not a copy or wrapper.
        assertSame(host.app, AppbrandManager.getInstance().getApplication());
        EnvConfig settings = (EnvConfig) PluginManager.getInstance().getService(HostSettingsService.class).getSettings();
        assertEquals(MyApplication.mChannel, settings.channel);
        assertEquals("1.0", settings.versionName);
        assertSame(host.app, PluginManager.getInstance().getService(ActivityProvider.class).getContext());
        // the device id comes from AppLog, which the app started first
        assertEquals(AppLog.getDid(), AppbrandManager.getInstance().resolveDeviceId());
        // This test never calls appStartsSdk, so EngineCall's first call for this application runs
        // GameSdkInitializer.init again before showToast is invoked.
        assertEquals("{\"errMsg\":\"showToast:ok\"}", EngineCall.call("showToast", "{\"title\":\"hi\",\"icon\":\"success\"}"));
    }

    @Test
    public void initChecksEachRequiredFieldBeforeItStoresAnything() {
        agreePrivacy();
        // Only the exception type is checked here: assertThrows takes its first argument as the
        // assertion's failure text, not as the expected message.
        assertThrows("pangrowthGameConfig can not be null", IllegalArgumentException.class,
                () -> PangrowthGameSDK.init(host.app, null));
        String[] messages = {"appId can not be null", "excitingVideoId can not be null", "absLoginService can not be null",
                "siteId can not be null", "hostAppName can not be null", "versionCode should be set",
                "versionName can not be null", "channel can not be null"};
        // Each round leaves out only the field at index missing and expects the message at that
        // index; for example, missing 3 sets every field but siteId and expects "siteId can not be
        // null".
        for (int missing = 0; missing < messages.length; missing++) {
            PangrowthGameConfig config = new PangrowthGameConfig();
            // "other" differs from MyApplication.APPID, so if a failing init had stored its
            // config, the check after the loop would see it.
            if (missing != 0) config.setAppId("other");
            if (missing != 1) config.setExcitingVideoId("901");
            if (missing != 2) config.setLoginService(new AbsLoginService() { });
            if (missing != 3) config.setSiteId("5");
            if (missing != 4) config.setHostAppName("host");
            if (missing != 5) config.setVersionCode(2);
            if (missing != 6) config.setVersionName("2.0");
            if (missing != 7) config.setChannel("c");
            IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> PangrowthGameSDK.init(host.app, config));
            assertEquals(messages[missing], e.getMessage());
        }
        assertEquals(MyApplication.APPID, AppbrandManager.getInstance().getConfig().appId);
    }

    @Test
    public void anExplicitDeviceIdWinsOverAppLogs() {
        agreePrivacy();
        // A non-empty id is kept as given, and an empty one falls back to AppLog's device id,
        // which the last line checks is not null.
        assertEquals("d1", PangrowthGameSDK.amendDeviceId("d1"));
        assertEquals(AppLog.getDid(), PangrowthGameSDK.amendDeviceId(""));
        assertNotNull(AppLog.getDid());
    }

    @Test
    public void eventsHeaderAndUserGoToAppLog() throws Exception {
        agreePrivacy();
        // Both a JSONObject and a Bundle are accepted as params; the events are recorded in call
        // order, so index 0 is game_start and index 1 is game_open.
        PangrowthGameSDK.onEventV3("game_start", new JSONObject().put("level", 3));
        Bundle bundle = new Bundle();
        bundle.putString("from", "home");
        PangrowthGameSDK.onEventV3("game_open", bundle);
        HashMap<String, Object> header = new HashMap<>();
        header.put("vip", 1);
        PangrowthGameSDK.header(header);
        UserInfo user = new UserInfo();
        user.userId = "u7";
        PangrowthGameSDK.updateUserInfo(user);

        assertEquals("game_start", AppLog.events.get(0).getString("event"));
        assertEquals(3, AppLog.events.get(0).getJSONObject("params").getInt("level"));
        assertEquals("home", AppLog.events.get(1).getJSONObject("params").getString("from"));
        assertEquals(1, AppLog.header.get("vip"));
        assertEquals("u7", AppLog.getUserUniqueID());
        // A null user resets AppLog's user unique id to null.
        PangrowthGameSDK.updateUserInfo(null);
        assertEquals(null, AppLog.getUserUniqueID());
    }

    private static final String GAME = "sslocal://microgame?app_id=tt0123456789abcdef02&scene=011009";

    private Game open(String schema) {
        // The engine's game count is taken before and after, so open returns only a game this call
        // added, or null when nothing opened.
        int before = GameEngine.instance.games.size();
        // The game is opened from the activity on top; settle then lets the app start the game's
        // activity and follow it onto the stack.
        PangrowthGameSDK.openFromSchema(host.top(), schema);
        host.settle();
        List<Game> games = GameEngine.instance.games;
        return games.size() > before ? games.get(games.size() - 1) : null;
    }

    private List<String> events() throws Exception {
        // The names come in the order AppLog recorded them; the callers use containsAll, so order
        // and other events do not matter.
        List<String> names = new ArrayList<>();
        for (JSONObject event : AppLog.events) names.add(event.getString("event"));
        return names;
    }

    @Test
    public void openFromSchemaRunsTheGameInTheEngineAndReportsTheLaunch() throws Exception {
        agreePrivacy();
        Game game = open(GAME);

        assertEquals("tt0123456789abcdef02", game.appId);
        assertTrue(game.isShowing());
        assertNotNull(host.find("小游戏"));
        assertTrue(events().containsAll(Arrays.asList("mp_schema_assess", "sdk_session_launch")));
    }

    @Test
    public void aSchemaThatDoesNotParseOrThatNoModuleOpensOpensNothing() {
        agreePrivacy();
        // Without an app_id the schema opens no game, so the count stays the same and open returns
        // null.
        assertNull(open("sslocal://microgame?scene=1"));
        // tech type 0x0b, which no module of the platform opens
        assertNull(open("sslocal://microgame?app_id=tt0123456789abcdef0b"));
        // the schema's tech_type wins over the app id's
        assertNotNull(open("sslocal://microgame?app_id=tt0123456789abcdef0b&tech_type=2"));
    }

    @Test
    public void withoutAppLogStartedWithTheSameAppIdNothingOpens() {
        agreePrivacy();
        String appId = MyApplication.APPID;
        try {
            // GameSdkInitializer.init runs again after APPID is changed, so the SDK's app id no
            // longer matches the one AppLog started with. APPID is static, which is why the
            // finally block restores it for later tests.
            MyApplication.APPID = "another";
            GameSdkInitializer.init(host.app);
            assertNull(open(GAME));
        } finally {
            MyApplication.APPID = appId;
        }
    }

    /**
     * Returns the last matching state, or null. A state is its name, a space, then its data, so
     * substring(6) after "close" or "error" leaves only the JSON.
     */
    private String last(List<String> states, String prefix) {
        String found = null;
        for (String state : states) if (state.startsWith(prefix)) found = state;
        return found;
    }

    @Test
    public void aGamesRewardedVideoLoadsWithTheServersCodePlaysRewardsAndCloses() throws Exception {
        agreePrivacy();
        Game game = open(GAME);
        // Tapping 激励视频 in the game asks for a rewarded video; waitFor then runs the app until 跳过
        // appears, for at most 5 s.
        host.tap("激励视频");
        host.waitFor(() -> host.find("跳过") != null);

        // The server's code is keyed by host app id, site id, game app id and ad unit id, joined
        // with slashes; the ad showing that code proves the request carried all four.
        String code = host.gameServer.codes.get(MyApplication.APPID + "/" + GameSdkInitializer.SITE_ID + "/" + game.appId + "/" + game.adUnitId);
        assertNotNull(host.find(code));
        assertTrue(game.adStates.contains("show"));
        // After the whole video duration passes on the app's clock, closing reports watchedTime
        // 30000.
        host.wait((int) TTRewardVideoAd.DURATION_MS);
        host.tap("关闭");

        assertEquals(30000, new JSONObject(last(game.adStates, "close").substring(6)).getInt("watchedTime"));
        assertTrue(game.adStates.contains("destroy"));
        assertTrue(events().containsAll(Arrays.asList("mp_ad_operate", "mp_ad_video_status")));
    }

    @Test
    public void aSkippedVideoClosesUnrewardedAndWithoutTheServerTheRewardedVideoIdServes() throws Exception {
        agreePrivacy();
        // With the game server down no code comes back, and the ad shows
        // GameSdkInitializer.EXCITING_VIDEO_ID instead.
        host.gameServer.stop();
        Game game = open(GAME);
        host.tap("激励视频");
        host.waitFor(() -> host.find("跳过") != null);

        assertNotNull(host.find(GameSdkInitializer.EXCITING_VIDEO_ID));
        host.tap("跳过");
        // Skipping reports 15000 ms watched, not the 30000 of a fully played video.
        assertEquals(15000, new JSONObject(last(game.adStates, "close").substring(6)).getInt("watchedTime"));
    }

    @Test
    public void anAdIsShownOnlyAfterItIsCreatedAndOnlyForAnAdUnit() throws Exception {
        agreePrivacy();
        Game game = open(GAME);
        // The ad manager for this one game comes from the navigator of the config the SDK stored.
        GameAdManager ads = AppbrandManager.getInstance().getConfig().getNavigator().createGameAdManager(game);
        List<String> states = new ArrayList<>();
        // Showing before any createVideoAd on this manager ends in an error state with errCode
        // 1003.
        ads.operateVideoAd(new AdRequest(game.adUnitId, "show", null, (unit, state, data) -> states.add(state + " " + data)), new SimpleAdCallback());
        assertEquals(1003, new JSONObject(last(states, "error").substring(6)).getInt("errCode"));
        // Creating with an empty ad unit id fails with 1001; last() picks this newest error rather
        // than the 1003 one.
        ads.createVideoAd(new AdRequest("", null, null, (unit, state, data) -> states.add(state + " " + data)), new SimpleAdCallback());
        assertEquals(1001, new JSONObject(last(states, "error").substring(6)).getInt("errCode"));
    }
}
