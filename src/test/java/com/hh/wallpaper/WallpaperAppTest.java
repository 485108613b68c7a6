package com.hh.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hh.wallpaper.activity.HomeSplashActivity;
import com.hh.wallpaper.activity.MediaDetailsActivity;
import com.hh.wallpaper.activity.PreviewSplashActivity;
import com.hh.wallpaper.c.R;
import com.hh.wallpaper.fragment.CategoryMiddleFragment;
import com.hh.wallpaper.fragment.HomeChildFragment;
import com.hh.wallpaper.fragment.HomeFragment;
import com.hh.wallpaper.fragment.MediaFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import lib.wallpaper.app.net.ApiClient;
import lib.wallpaper.app.net.callback.ApiCallback;
import lib.wallpaper.app.util.AdConfig;

/** The wallpaper app's start, tabs, feeds, categories, ringtone and user info. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWallpaper.class)
public class WallpaperAppTest {
    private Host host;

    @Before
    public void startHost() throws Exception {
        host = new Host();
    }

    @After
    public void stopHost() {
        host.stop();
    }

    /**
     * The static WALLPAPERS map survives from one test to the next in the same JVM, so it is
     * emptied before the app can set anything; the activity on top after the splash is returned.
     */
    private android.app.Activity toMain() {
        ShadowWallpaper.WALLPAPERS.clear();
        return host.throughSplash();
    }

    /**
     * Dismisses every open dialog first, so the next back acts on the activity itself.
     */
    private void closeDialogs() {
        while (host.dialog() != null) host.back();
    }

    /**
     * The two checks the set-wallpaper path goes through, in the order it asks for them: storage
     * permissions, then drawing over other apps.
     */
    private void grantMediaPermissions() {
        shadowOf(host.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowSettings.setCanDrawOverlays(true);
    }

    @Test
    public void firstLaunchAsksForPrivacyThenTheSplashLeadsToMainAndComesBackFromTheBackground() {
        // Set before launch, so the splash already sees this SIM operator.
        shadowOf(host.app.getSystemService(TelephonyManager.class)).setSimOperator("46000");
        HomeSplashActivity splash = (HomeSplashActivity) host.launch();
        assertEquals("同意", ((TextView) host.find("同意")).getText().toString());
        host.tap("同意");
        host.waitFor(() -> shadowOf(splash).getLastRequestedPermission() != null);
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric shows no permission dialog, so the grant is handed to the splash directly.
        splash.onRequestPermissionsResult(0, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // Progress above 0 shows the splash has moved on after the grant.
        host.waitFor(() -> ((ProgressBar) splash.findViewById(R.id.progressBar)).getProgress() > 0);
        host.wait(500);
        assertNotNull(host.find("开屏广告 跳过"));
        // Leaves the splash enough time to pass its ad screen.
        host.wait(8000);
        for (int i = 0; i < 20 && host.find("登录") == null; i++) host.wait(500);  // a busy machine's answers come late
        // The carrier is CMCC and the server's province status 1: the splash's privacy dialog.
        assertNotNull(host.find("登录"));
        host.tap("同意");
        MainActivity main = (MainActivity) host.top();

        // home sends the app to the background; on return the top activity's intent carries
        // backToFront, and 4 s later the same MainActivity is back on top with a dialog open.
        host.home();
        assertTrue(host.top().getIntent().getBooleanExtra("backToFront", false));
        host.wait(4000);
        assertSame(main, host.top());
        assertEquals("YOUR_AD_UNIT_ID_TAB_SWITCH", ((TextView) host.dialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void withoutTheServerTheSplashTurnsAdsOffAndAsksToCheckTheNetwork() {
        // Stops the host before launching, and grants READ_PHONE_STATE up front, so the start
        // skips the permission step and then runs without the backend.
        host.stop();
        shadowOf(host.app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        host.launch();
        host.tap("同意");
        host.waitFor(() -> "请先检查网络".equals(ShadowToast.getTextOfLatestToast()));
        // Afterwards the stored server config value is "1" and no token is saved.
        assertEquals("1", AdConfig.getServerConfig(host.app).getValue());
        assertTrue(AdConfig.getToken(host.app).isEmpty());
    }

    @Test
    public void withASavedTokenButNoServerTheSplashStillLeadsToMain() {
        host.stop();
        shadowOf(host.app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // With a token already saved, the splash still reaches main; it is polled for up to 20 ×
        // 500 ms.
        AdConfig.saveToken(host.app, "t1");
        host.launch();
        host.tap("同意");
        for (int i = 0; i < 20 && !(host.top() instanceof MainActivity); i++) host.wait(500);
        assertTrue(host.top() instanceof MainActivity);
    }

    @Test
    public void goPayZeroShowsThePreviewSplashBeforeMain() {
        // goPay 0 in the server config puts PreviewSplashActivity in front of main until 进入 is
        // tapped.
        host.server.config().addProperty("goPay", 0);
        toMain();
        assertTrue(host.top() instanceof PreviewSplashActivity);
        host.tap("进入");
        assertTrue(host.top() instanceof MainActivity);
    }

    @Test
    public void tabsAreMadeOnTheirFirstTapAndKeptBackGoesHomeAndTwoBacksWithin2sExit() throws InterruptedException {
        MainActivity main = (MainActivity) toMain();
        host.tap("ll_upload");
        // The fragment made on the first tap, kept to check below that later taps reuse it.
        CategoryMiddleFragment categories = main.categoryFragment;
        // The bottom bar is white on this tab and black on the video tab, where the third label is
        // selected.
        assertEquals(Color.WHITE, ((ColorDrawable) main.ll_bottom.getBackground()).getColor());
        host.tap("ll_video");
        assertEquals(Color.BLACK, ((ColorDrawable) main.ll_bottom.getBackground()).getColor());
        assertTrue(main.textViews.get(2).isSelected());
        host.tap("ll_ring");
        host.tap("ll_mine");
        host.tap("ll_upload");
        // After going through the other tabs, the same instance is both stored and current, so
        // tabs are not rebuilt.
        assertSame(categories, main.categoryFragment);
        assertSame(categories, main.currentFragment);

        closeDialogs();
        host.back();
        assertSame(main.homeFragment, main.currentFragment);
        closeDialogs();
        // The first back on the home tab only shows the toast; after waiting past 2 s the next
        // back counts as a first back again, and only the back right after it closes the app.
        host.back();
        assertEquals("再点一次退出应用", ShadowToast.getTextOfLatestToast());
        Thread.sleep(2100);
        host.back();
        assertSame(main, host.top());
        host.back();
        assertNull(host.top());
    }

    @Test
    public void turningThePhoneKeepsOneHomeTabAndOpensNoSplash() {
        toMain();
        host.wait(2000);
        // Recreates the activity as a rotation would; afterwards exactly one HomeFragment exists
        // and no splash has opened.
        host.stack.get(host.stack.size() - 1).recreate();
        host.settle();
        assertTrue(host.top() instanceof MainActivity);
        MainActivity main = (MainActivity) host.top();
        assertEquals(1, main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof HomeFragment).count());
    }

    @Test
    public void theFeedLoadsRefreshesReportsVisitsAndSetsTheWallpaperAfterThePermissionChecks() {
        MainActivity main = (MainActivity) toMain();
        HomeChildFragment feed = (HomeChildFragment) main.homeFragment.getChildFragmentManager().getFragments().get(0);
        // The first page gives two items, and the visit for p1 is counted once.
        assertEquals(2, feed.fragmentAdapter.getItemCount());
        assertEquals(1, (int) host.server.visits.get("p1"));
        host.swipe("viewPager");
        host.waitFor(() -> feed.fragmentAdapter.getItemCount() == 4);
        assertEquals(1, (int) host.server.visits.get("p2"));

        // Without storage permissions, the tap only sends out the permission request intent that
        // host.outside records.
        host.tap("tv_setDeskTop");
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, host.outside.get(0).getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")[0]);
        shadowOf(host.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host.outside.clear();
        // With storage allowed but no overlay, the tap sends the overlay settings intent instead.
        host.tap("tv_setDeskTop");
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, host.outside.get(0).getAction());
        ShadowSettings.setCanDrawOverlays(true);
        host.tap("tv_setLock");
        host.tap("关闭");
        // Setting the lock screen writes only under FLAG_LOCK, never under FLAG_SYSTEM.
        host.waitFor(() -> ShadowWallpaper.WALLPAPERS.containsKey(WallpaperManager.FLAG_LOCK));
        assertFalse(ShadowWallpaper.WALLPAPERS.containsKey(WallpaperManager.FLAG_SYSTEM));
        assertEquals("壁纸设置成功", ShadowToast.getTextOfLatestToast());

        host.pull("swipeRefreshLayout");
        host.waitFor(() -> !feed.swipeRefreshLayout.isRefreshing());
        // The list starts over with the feed's next page (p5), and at its last item loads more.
        assertEquals("p5".hashCode(), feed.fragmentAdapter.getItemId(0));
    }

    @Test
    public void aCategoryItemOpensInTheDetailsThatLoadPagesAndSetTheWallpaper() {
        grantMediaPermissions();
        toMain();
        host.tap("ll_upload");
        host.tap("ll_static");
        host.wait(500);
        // Two a page: the list loads on at its end until the third page, the server's last.
        host.scroll("listView");
        // An item from the last page showing up means the list has finished loading on.
        host.waitFor(() -> host.find("紫夜") != null);
        host.tap("大海");
        MediaDetailsActivity details = (MediaDetailsActivity) host.top();
        MediaFragment media = details.mediaFragment;
        // The tapped item is at position 1 of 5 items in the details pager.
        assertEquals(1, media.viewPager2.getCurrentItem());
        assertEquals(5, media.fragmentAdapter.getItemCount());
        host.swipe("viewPager");
        host.tap("关闭");
        host.swipe("viewPager");
        host.swipe("viewPager");
        // Once the last page is reached, the count stays at 5, so nothing more was added.
        host.waitFor(() -> media.isLastPage);
        assertEquals(5, media.fragmentAdapter.getItemCount());

        host.tap("tv_setDeskTop");
        host.tap("关闭");
        host.waitFor(() -> ShadowWallpaper.WALLPAPERS.containsKey(WallpaperManager.FLAG_SYSTEM));
        // p5 has been visited twice by now.
        assertEquals(2, (int) host.server.visits.get("p5"));
    }

    @Test
    public void aRingChosenInTheRingTabBecomesTheRingtoneOnceStorageIsAllowed() {
        toMain();
        host.tap("ll_ring");
        host.waitFor(() -> host.find("雨声铃声") != null);
        host.tap("雨声铃声");
        // The first tap only asks for storage, with this request code.
        assertEquals(10001, shadowOf(host.top()).getLastRequestedPermission().requestCode);
        grantMediaPermissions();
        // The media store's new entry.
        Uri entry = Uri.parse("content://media/external/audio/media/1");
        host.tap("雨声铃声");
        host.tap("关闭");
        host.waitFor(() -> entry.equals(RingtoneManager.getActualDefaultRingtoneUri(host.app, RingtoneManager.TYPE_RINGTONE)));
        assertEquals("铃声设置成功", ShadowToast.getTextOfLatestToast());
        // The ring's bytes were written to the file behind the new media store entry.
        assertEquals(74, host.mediaStore.file(entry).length());
    }

    @Test
    public void theMineTabShowsTheUserThatMainFetchedWithTheStoredToken() {
        toMain();
        host.tap("ll_mine");
        // The user id and membership text come from the user that main fetched with the stored
        // token.
        assertEquals("用户ID: u1", ((TextView) host.find("tv_userId")).getText().toString());
        assertEquals("非会员", ((TextView) host.find("tv_member")).getText().toString());
    }

    @Test
    public void aCutAnswerStillReachesTheCallerAsAFailure() throws Exception {
        // A raw socket on a free loopback port, with a backlog of one connection.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                try (Socket s = socket.accept()) {
                    s.getInputStream().read(new byte[4096]);
                    // Announces a 99-byte body but sends only a few bytes before closing, so the
                    // reply ends early.
                    s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 99\r\n\r\n{\"code\"".getBytes());
                } catch (IOException ignored) {
                }
            }).start();
            // Points the app's API base at this socket through the wallpaper.server property
            // before the fetch.
            System.setProperty("wallpaper.server", "http://localhost:" + socket.getLocalPort() + "/");
            // A one-slot array, so the callback can store the failure code the test waits for.
            String[] failed = {null};
            ApiClient.fetchSystemConfig(new ApiCallback() {
                public void onSuccess(Object response) { }
                public void onFailure(String code, String message, String path) { failed[0] = code; }
            });
            host.waitFor(() -> failed[0] != null);
            // The cut answer reaches onFailure with the code "-1" instead of reaching onSuccess.
            assertEquals("-1", failed[0]);
        }
    }
}
