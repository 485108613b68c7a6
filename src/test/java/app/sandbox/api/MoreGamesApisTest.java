/*
 * Calls the game center's APIs through EngineCall.call and checks the JSON they answer. The banner
 * tests show a card on an activity, create a banner, idle the main looper so its state events
 * (load, error, resize) are queued, and read them with takeEvents(0). Hide, update and destroy act
 * on the ImageView that was added last to the activity's content view. The getMoreGamesInfo test
 * sets the card's scene from a schema and points the game.server system property at a local
 * GameServer, putting the old value back afterwards.
 */
package app.sandbox.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bytedance.bdp.bdlynxapi.EngineCall;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.util.SceneInfo;
import gameserver.GameServer;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The game center's APIs: the more games of a game and its more-games banner, called as the engine calls them.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreGamesApisTest {
    @After
    public void hide() {
        // Detaching the card lets the first banner call see a card that is not ready.
        EngineCall.showOn(null);
    }

    @Test
    public void aBannerGoesUpOverTheGameAndIsShownMovedAndTakenAway() throws Exception {
        // With no activity shown, creating a banner fails because the render is not ready.
        assertEquals("{\"errMsg\":\"operateGameBanner:fail render not ready\",\"errNo\":21101}",
                EngineCall.call("operateGameBanner", "{\"action\":\"create\",\"target\":\"more_game\"}"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EngineCall.showOn(activity);
        File image = new File(activity.getCacheDir(), "banner.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // Three bytes that are not a real picture; the test expects only a load event, with no
            // decoded image.
            out.write(new byte[]{1, 2, 3});
        }
        String answer = EngineCall.call("operateGameBanner", "{\"action\":\"create\",\"target\":\"more_game\",\"style\":{\"left\":10,\"top\":20,\"width\":100},"
                + "\"bannerList\":[{\"imageUrl\":\"" + image.getPath() + "\"}]}");
        // The regular expression pulls out the banner id's digits, and then the whole answer is
        // compared.
        String id = answer.replaceAll(".*\"bannerId\":(\\d+).*", "$1");
        assertEquals("{\"bannerId\":" + id + ",\"errMsg\":\"operateGameBanner:ok\"}", answer);
        // State events are posted to the main looper, so it has to be idled before takeEvents can
        // see them.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[BDLynxAPIModule.trigger[onGameBannerStateChange, {\"bannerId\":" + id + ",\"state\":\"load\",\"data\":null}]]",
                EngineCall.takeEvents(0).toString());
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The banner is the last child added to the content view.
        View banner = content.getChildAt(content.getChildCount() - 1);
        assertEquals(ImageView.class, banner.getClass());
        assertEquals("{\"errMsg\":\"operateGameBanner:ok\"}", EngineCall.call("operateGameBanner", "{\"action\":\"hide\",\"bannerId\":" + id + "}"));
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals("{\"errMsg\":\"operateGameBanner:ok\"}",
                EngineCall.call("operateGameBanner", "{\"action\":\"update\",\"bannerId\":" + id + ",\"style\":{\"left\":30,\"top\":40,\"width\":50,\"height\":20}}"));
        // A height of 20 is scaled by the display density: with density 2 it becomes 40 px, within
        // 1.
        assertEquals(20 * activity.getResources().getDisplayMetrics().density, banner.getLayoutParams().height, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Only the start of the resize event is checked, because the width it reports depends on
        // density.
        assertEquals(true, EngineCall.takeEvents(0).toString().contains("{\"bannerId\":" + id + ",\"state\":\"resize\",\"data\":{\"width\":"));
        assertEquals("{\"errMsg\":\"operateGameBanner:ok\"}", EngineCall.call("operateGameBanner", "{\"action\":\"destroy\",\"bannerId\":" + id + "}"));
        // Destroy takes the view out of its parent, and after that the id is unknown.
        assertEquals(null, banner.getParent());
        assertEquals("{\"errMsg\":\"operateGameBanner:fail no target banner found\",\"errNo\":21102}",
                EngineCall.call("operateGameBanner", "{\"action\":\"show\",\"bannerId\":" + id + "}"));
    }

    @Test
    public void aBannerOfAnotherTargetOrWithoutItsImageIsRefused() {
        EngineCall.showOn(Robolectric.buildActivity(Activity.class).setup().get());
        // Only the more_game target is supported, so rank is refused with errNo 21103.
        assertEquals("{\"errMsg\":\"operateGameBanner:fail unsupported action\",\"errNo\":21103}",
                EngineCall.call("operateGameBanner", "{\"action\":\"create\",\"target\":\"rank\"}"));
        // A missing image still returns a banner id; the failure arrives later as an error event.
        String answer = EngineCall.call("operateGameBanner", "{\"action\":\"create\",\"target\":\"more_game\",\"bannerList\":[{\"imageUrl\":\"none.png\"}]}");
        String id = answer.replaceAll(".*\"bannerId\":(\\d+).*", "$1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[BDLynxAPIModule.trigger[onGameBannerStateChange, {\"bannerId\":" + id + ",\"state\":\"error\",\"data\":{\"errMsg\":\"image not found: none.png\"}}]]",
                EngineCall.takeEvents(0).toString());
        // With no bannerList at all, the error event reports no banner image.
        EngineCall.call("operateGameBanner", "{\"action\":\"create\",\"target\":\"more_game\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, EngineCall.takeEvents(0).toString().contains("\"state\":\"error\",\"data\":{\"errMsg\":\"no banner image\"}"));
    }

    @Test
    public void theGameCenterGetsTheMoreGamesOfTheGameItWasOpenedFor() throws Exception {
        String call = "{\"appId\":\"tt0123456789abcdef01\",\"ticket\":\"t1\"}";
        // Without game_center=1 in the schema, the card is not the game center.
        openedBy("sslocal://microapp?app_id=tt5e3a0c01&launch_app_id=tt0123456789abcdef01");
        assertEquals("{\"errMsg\":\"getMoreGamesInfo:fail current app is not gameCenter\",\"errNo\":21302}",
                EngineCall.call("getMoreGamesInfo", call));
        GameServer server = GameServer.start();
        // setProperty returns the old value, which is kept so that finally can restore or clear
        // it.
        String before = System.setProperty("game.server", server.baseUrl());
        try {
            openedBy(GAME_CENTER_FOR + "tt0123456789abcdef01");
            // The appId doesn't match the launch_app_id in the schema.
            assertEquals("{\"errMsg\":\"getMoreGamesInfo:fail incorrect appId\",\"errNo\":21303}",
                    EngineCall.call("getMoreGamesInfo", "{\"appId\":\"tt0123456789abcdef02\",\"ticket\":\"t1\"}"));
            assertEquals("{\"errMsg\":\"getMoreGamesInfo:fail incorrect ticket\"}",
                    EngineCall.call("getMoreGamesInfo", "{\"appId\":\"tt0123456789abcdef01\"}"));
            JSONObject answer = new JSONObject(EngineCall.call("getMoreGamesInfo", call));
            JSONObject origin = answer.getJSONObject("originInfo");
            // origin.length() of 3 shows that origin holds appId, appName and icon and nothing
            // else.
            assertEquals("tt0123456789abcdef01 Jump https://gamecenter.example/icons/jump.png 3",
                    origin.getString("appId") + " " + origin.getString("appName") + " " + origin.getString("icon") + " " + origin.length());
            assertEquals("tt0123456789abcdef02", answer.getJSONArray("games").getJSONObject(0).getString("appId"));
            assertEquals(false, answer.has("targetInfoMap"));
            // A launch id that the local server doesn't know gives game not found.
            openedBy(GAME_CENTER_FOR + "tt0123456789abcdef09");
            assertEquals("{\"errMsg\":\"getMoreGamesInfo:fail game not found: tt0123456789abcdef09\"}",
                    EngineCall.call("getMoreGamesInfo", "{\"appId\":\"tt0123456789abcdef09\",\"ticket\":\"t1\"}"));
        } finally {
            server.stop();
            if (before == null) System.clearProperty("game.server"); else System.setProperty("game.server", before);
        }
    }

    /** The schema the platform opens the game center with, for the game whose id follows. */
    private static final String GAME_CENTER_FOR = "sslocal://microapp?app_id=tt5e3a0c01&game_center=1&launch_app_id=";

    /** As the engine opens the mini-app's card: with the scene of the schema the platform opened it by (its app id and launch params). */
    private static void openedBy(String schema) {
        EngineCall.card().getAppInfo().setSceneInfo(SceneInfo.from(schema));
    }
}
