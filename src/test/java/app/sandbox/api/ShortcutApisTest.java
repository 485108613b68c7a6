/*
 * Each test starts a fresh apps server, points ApiUrlConfig's baseUrl at it, and drives the
 * recent-app and addShortcut APIs through EngineCall.call, comparing the returned JSON strings
 * exactly. showMiniApp puts a FragmentActivity under the card and sets the card's scene app id and
 * launch name. The pinned shortcut's label and intent data are checked against those values.
 * Pinned shortcuts are read back from the system ShortcutManager. After each test the server stops
 * and the card is detached from any activity.
 */
package app.sandbox.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.util.SceneInfo;
import apps.AppsServer;
import com.bytedance.bdp.bdlynxapi.EngineCall;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The recent-app list's and the launcher shortcut's APIs, called as the engine calls them.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortcutApisTest {
    private AppsServer apps;

    @Before
    public void startAppsServer() throws IOException {
        apps = AppsServer.start();
        // baseUrl is a field on a shared singleton, so each test overwrites the URL left by the
        // previous one before making any call.
        ApiUrlConfig.getInstance().baseUrl = apps.baseUrl();
    }

    /** The card of mini-app tt0001, named Shop, on an activity. */
    private Activity showMiniApp() {
        // setup drives the activity through create, start and resume, so the card has a running
        // activity to work with.
        Activity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EngineCall.showOn(activity);
        SceneInfo scene = new SceneInfo();
        scene.appId = "tt0001";
        // The scene's appId tt0001 is what the shortcut's intent data later carries as app_id.
        EngineCall.card().getAppInfo().setSceneInfo(scene);
        PkgConfig launch = new PkgConfig();
        launch.appName = "Shop";
        EngineCall.card().getAppInfo().setLaunchInfo(launch);
        return activity;
    }

    private static List<ShortcutInfo> pinned() {
        // Read again on every call, so a count taken after the second addShortcut reflects what
        // that call did.
        return RuntimeEnvironment.getApplication().getSystemService(android.content.pm.ShortcutManager.class).getPinnedShortcuts();
    }

    @After
    public void stopAppsServer() {
        apps.stop();
        // Detaches the card so a later test doesn't act on this test's activity.
        EngineCall.showOn(null);
    }

    @Test
    public void removeFromRecentAppListTakesTheAppOffTheServersList() {
        // Puts tt0001 on the server's recent list. The first removal succeeds, and the second
        // finds the app gone and answers with errNo 21100.
        apps.opened("tt0001");
        assertEquals("{\"errMsg\":\"removeFromRecentAppList:ok\"}", EngineCall.call("removeFromRecentAppList", "{\"appId\":\"tt0001\"}"));
        assertEquals("{\"errMsg\":\"removeFromRecentAppList:fail app not in recent list\",\"errNo\":21100}",
                EngineCall.call("removeFromRecentAppList", "{\"appId\":\"tt0001\"}"));
    }

    @Test
    public void addShortcutPinsTheMiniAppsShortcutOnTheLauncher() {
        // Granting the launcher permission is the only difference from the refused-phone test,
        // which grants nothing and gets "system auth deny".
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("com.android.launcher.permission.INSTALL_SHORTCUT");
        showMiniApp();
        assertEquals("{\"errMsg\":\"addShortcut:ok\"}", EngineCall.call("addShortcut", "{}"));
        assertEquals(1, pinned().size());
        assertEquals("Shop", pinned().get(0).getShortLabel().toString());
        // Checks only the prefix, so any parameters after the scene don't affect the test.
        assertTrue(pinned().get(0).getIntent().getDataString().startsWith("sslocal://microapp?app_id=tt0001&scene=991020"));
        // Pinned already: answered at once, and not pinned twice.
        assertEquals("{\"errMsg\":\"addShortcut:ok\"}", EngineCall.call("addShortcut", "{}"));
        assertEquals(1, pinned().size());
    }

    @Test
    public void aPhoneThatRefusesShortcutsIsAnsweredAndShownTheWayToItsSettings() {
        Activity activity = showMiniApp();
        // Without the permission the call answers at once with errNo 21301. The guide dialog comes
        // later.
        assertEquals("{\"errMsg\":\"addShortcut:fail system auth deny\",\"errNo\":21301}", EngineCall.call("addShortcut", "{}"));
        // The request is asked again through the queue, whose failure shows the guide dialog.
        long end = System.currentTimeMillis() + 2000;
        // Runs the main looper for up to two seconds, because the dialog is posted only after the
        // queued retry fails.
        while (ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide.isShowing());
        ArrayList<View> views = new ArrayList<>();
        // findViewsWithText matches case-insensitive substrings, so the loop below clicks only
        // views whose text is exactly the settings label.
        guide.getWindow().getDecorView().findViewsWithText(views, "设置", View.FIND_VIEWS_WITH_TEXT);
        for (View view : views) if ("设置".contentEquals(((TextView) view).getText())) view.performClick();
        assertTrue(!guide.isShowing());
        // The click must close the dialog and start the app-details settings screen from the
        // card's activity.
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertTrue(pinned().isEmpty());
    }

    @Test
    public void aLauncherWithoutPinnedShortcutsOrNoActivityFails() {
        // With pinning unsupported, addShortcut answers a bare fail with no errNo.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.content.pm.ShortcutManager.class))
                .setIsRequestPinShortcutSupported(false);
        showMiniApp();
        assertEquals("{\"errMsg\":\"addShortcut:fail\"}", EngineCall.call("addShortcut", "{}"));
        // With no activity under the card, the answer is the same bare fail.
        EngineCall.showOn(null);
        assertEquals("{\"errMsg\":\"addShortcut:fail\"}", EngineCall.call("addShortcut", "{}"));
    }
}
