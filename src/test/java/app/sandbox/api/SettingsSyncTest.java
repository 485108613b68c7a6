/*
 * Starts one local settings server for the whole class and publishes its base URL as the
 * settings.server system property. The tests then initialize the SDK and check that the host's
 * settings arrive and that the runtime moves onto the newest base bundle. That work finishes off
 * the test thread, so the tests poll the shared singletons BundleManager, SettingsManager.instance
 * and SettingsSync through waitFor, or block on a latch in request. The server's hosts JSON is
 * shared by every test, so any edit a test makes to it is undone in a finally block.
 */
package app.sandbox.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.core.util.settings.SettingsManager;
import lib.wallpaper.app.ad.GameSdkInitializer;
import settingsserver.SettingsServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The runtime's settings sync and base bundle update, against the settings server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingsSyncTest {
    /**
     * Shared by all tests in the class: started before the first and stopped after the last, so an
     * edit to its hosts data outlives the test that made it unless that test undoes it.
     */
    private static SettingsServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The relative path resolves against the process's working directory, so the tests must
        // run where stubs/settingsserver exists.
        server = SettingsServer.start(new File("stubs/settingsserver"));
        // Set before any test initializes the SDK, so the server's URL is already in place when
        // initialization runs.
        System.setProperty("settings.server", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        // Cleared before the server stops, so no later test class sees a URL that points at a
        // stopped server.
        System.clearProperty("settings.server");
        server.stop();
    }

    /**
     * Polls every 20 ms for at most 5000 ms and returns silently on timeout. Each caller therefore
     * repeats the same conditions as assertions afterwards, so a timeout shows up as a failed
     * assertion instead of passing unnoticed.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
    }

    /**
     * The latch's countDown is the completion callback. If it isn't called within five seconds the
     * assertion fails. force is passed straight through, and true makes the runtime ask the server
     * even within the hour.
     */
    private static void request(boolean force) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        SettingsSync.getInstance().requestSettings(done::countDown, force);
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    /** The runtime's start keeps the host's settings from the server and runs on the server's newest base bundle. */
    @Test
    public void startKeepsSettingsAndUpdatesBaseBundle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GameSdkInitializer.init(app);
        // Expected under directory 1980000 while the version reported is "1.98.0".
        File bundle = new File(app.getFilesDir(), "appbrand/base_bundle/1980000/tma-core.js");
        // All three conditions are awaited together, since the bundle download and the settings
        // fetch finish independently of each other.
        waitFor(() -> bundle.exists() && "1.98.0".equals(BundleManager.getInstance().getVersion(app))
                && SettingsManager.instance.getSettings(app).has("bdp_device_scores"));
        assertEquals("1.98.0", BundleManager.getInstance().getVersion(app));
        assertTrue(bundle.exists());
        assertEquals("8.5", SettingsManager.instance.getSettings(app).getJSONObject("bdp_device_scores").getString("cpu"));
    }

    /** At the start the newest base bundle a restart left unzipped is the one run on; the others are deleted. */
    @Test
    public void startRunsOnTheNewestBaseBundleLeftUnzipped() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File newest = new File(app.getFilesDir(), "appbrand/base_bundle/1990000");
        File older = new File(app.getFilesDir(), "appbrand/base_bundle/1970000");
        // Both directories exist before init, so the start finds them already unzipped. mkdirs
        // returns false for a directory that already exists, which fails the test here rather than
        // later.
        assertTrue(newest.mkdirs() && older.mkdirs());
        GameSdkInitializer.init(app);
        // Waits for the older directory's deletion as well as the version switch, because the
        // deletion can finish after the switch.
        waitFor(() -> "1.99.0".equals(BundleManager.getInstance().getVersion(app)) && !older.exists());
        assertEquals("1.99.0", BundleManager.getInstance().getVersion(app));
        assertFalse(older.exists());
        assertTrue(newest.exists());
    }

    /** Within the hour a request keeps the settings it has; a forced one asks the server again. */
    @Test
    public void settingsAreAskedAgainWithinTheHourOnlyWhenForced() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GameSdkInitializer.init(app);
        waitFor(() -> SettingsManager.instance.getSettings(app).has("bdp_device_scores"));
        // A completed fetch before the server's data changes, so the next unforced request falls
        // within the hour of it.
        request(false);
        // Changes only the server's copy: the local settings can gain the key only through a new
        // fetch.
        server.hosts.getJSONObject("YOUR_APPLOG_APP_ID").put("bdp_spring_festival_config", "{}");
        try {
            request(false);
            assertFalse(SettingsManager.instance.getSettings(app).has("bdp_spring_festival_config"));
            request(true);
            assertTrue(SettingsManager.instance.getSettings(app).has("bdp_spring_festival_config"));
        } finally {
            // Undone here because the server is static and its hosts data is read by the other
            // tests.
            server.hosts.getJSONObject("YOUR_APPLOG_APP_ID").remove("bdp_spring_festival_config");
        }
    }
}
