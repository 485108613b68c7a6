/*
 * Exercises the cloud key-value APIs through EngineCall.call, with an OpenDataServer serving place
 * data from a JSON file for the whole class. Setup launches a one-page mini-app, shows it on an
 * activity and grants location both in the engine and on the phone, since the location call needs
 * a fix. A call that cannot answer at once returns null, and its answer is collected later from
 * EngineCall.takeLate by late(); answer() combines the two. Host.locate gives the phone a fix.
 */
package app.sandbox.api;

import static com.bytedance.bdp.bdlynxapi.EngineCall.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.location.LocationManager;
import android.os.Looper;

import com.bytedance.bdp.bdlynxapi.EngineCall;
import com.hh.wallpaper.Host;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.List;

import app.platform.runtime.AppContext;
import opendata.OpenDataServer;

/**
 * The cloud key-value data of the mini-app API layer, called as the engine calls
 * it, with the open-data server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudStorageApisTest {
    private static final String BY_LOCATION = "getCloudStorageByLocation";
    /**
     * One server for all tests of the class; its base URL goes into the opendata.server property.
     */
    private static OpenDataServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        // The path is relative to the working directory the tests run in.
        server = OpenDataServer.start(new File("stubs/opendata/places.json"));
        System.setProperty("opendata.server", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() throws Exception {
        ColdLaunchOptionEntity option = new ColdLaunchOptionEntity();
        option.path = "pages/index";
        // The launch option's path is the single page of the app's config.
        AppContext.getInst().launch("tt5e3a0001", new JSONObject("{\"pages\":[\"pages/index\"]}"), option);
        EngineCall.showOn(Robolectric.buildActivity(Activity.class).setup().get());
        // The engine-level grant and the Android permissions below are both set, with GPS enabled,
        // so the location call does not fail before asking for a fix.
        EngineCall.allowed(BdpPermission.LOCATION);  // the person and the phone let the app locate
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void hideCard() {
        // Shown on no activity after each test, so the next test starts without one.
        EngineCall.showOn(null);
    }

    @Test
    public void theDataOfThePlaceThePhoneIsAtComesOnceThePhoneHasAFix() {
        // Null: the call waits for a fix and answers later.
        assertNull(call(BY_LOCATION, "{\"keyList\":[\"weather\",\"players\"],\"type\":\"city\"}"));
        // The fix arrives after the call, so its answer is a late one.
        Host.locate(39.91, 116.39);
        assertEquals("{\"name\":\"Beijing\",\"KVDataList\":[{\"key\":\"weather\",\"value\":\"sunny\"},"
                + "{\"key\":\"players\",\"value\":\"1200\"}],\"errMsg\":\"getCloudStorageByLocation:ok\"}", late());
        // The fix is kept for a day: the next call asks the phone for none.
        assertEquals("{\"name\":\"Beijing\",\"KVDataList\":[{\"key\":\"topPlayer\",\"value\":\"Li\"}],"
                + "\"errMsg\":\"getCloudStorageByLocation:ok\"}", call(BY_LOCATION, "{\"keyList\":[\"topPlayer\"],\"type\":\"city\"}"));
    }

    @Test
    public void withoutAFixWithinFiveSecondsItFails() {
        assertNull(call(BY_LOCATION, "{\"keyList\":[\"weather\"],\"type\":\"city\"}"));
        // Advancing the main looper's clock by 5 s lets the locate timeout fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("{\"errMsg\":\"getCloudStorageByLocation:fail getCloudStorageByLocation: locate timeout\",\"errNo\":20000}", late());
    }

    @Test
    public void aPlaceWithNoDataGivesAnEmptyListAndTheParamsAreChecked() {
        // The fix is given before the call, so the call answers synchronously.
        Host.locate(22.3, 114.2);
        assertEquals("{\"name\":\"\",\"KVDataList\":[],\"errMsg\":\"getCloudStorageByLocation:ok\"}",
                call(BY_LOCATION, "{\"keyList\":[\"weather\"],\"type\":\"city\"}"));
        // Parameter checks answer at once, with no errNo.
        assertEquals("{\"errMsg\":\"getCloudStorageByLocation:fail parameter error: keyList is required\"}",
                call(BY_LOCATION, "{\"type\":\"city\"}"));
        assertEquals("{\"errMsg\":\"getCloudStorageByLocation:fail parameter error: type is required\"}",
                call(BY_LOCATION, "{\"keyList\":[\"weather\"]}"));
    }

    @Test
    public void theUsersKeysAreRemoved() {
        // answer() is used because the set may answer late; the get below then sees its keys.
        answer("setUserCloudStorage", "{\"KVDataList\":[{\"key\":\"score\",\"value\":\"16\"},{\"key\":\"level\",\"value\":\"3\"}]}");
        assertEquals("{\"errMsg\":\"removeUserCloudStorage:ok\"}", answer("removeUserCloudStorage", "{\"keyList\":[\"score\"]}"));
        assertEquals("{\"KVDataList\":[{\"key\":\"level\",\"value\":\"3\"}],\"errMsg\":\"getUserCloudStorage:ok\"}",
                call("getUserCloudStorage", "{\"keyList\":[\"score\",\"level\"]}"));
    }

    @Test
    public void theUsersDataIsKeptAndGivenBack() {
        assertEquals("{\"errMsg\":\"setUserCloudStorage:ok\"}", answer("setUserCloudStorage",
                "{\"KVDataList\":[{\"key\":\"score\",\"value\":\"16\"},{\"key\":\"level\",\"value\":\"3\"}]}"));
        // Only keys that were set come back; "rank" is left out, not given as empty.
        assertEquals("{\"KVDataList\":[{\"key\":\"score\",\"value\":\"16\"}],\"errMsg\":\"getUserCloudStorage:ok\"}",
                call("getUserCloudStorage", "{\"keyList\":[\"score\",\"rank\"]}"));
    }

    @Test
    public void theUsersDataNeedsItsListAndEntriesWithKeys() {
        assertEquals("{\"errMsg\":\"setUserCloudStorage:fail parameter error: KVDataList is required\"}", call("setUserCloudStorage", "{}"));
        // An entry without a key fails with the server's message and errNo 20000.
        assertEquals("{\"errMsg\":\"setUserCloudStorage:fail KVDataList is invalid: No value for key errorCode = 2\",\"errNo\":20000}",
                answer("setUserCloudStorage", "{\"KVDataList\":[{\"value\":\"1\"}]}"));
        assertEquals("{\"errMsg\":\"getUserCloudStorage:fail parameter error: keyList is required\"}", call("getUserCloudStorage", "{}"));
    }

    /** The answer to the call, when it takes the server longer than the call waits too. */
    private static String answer(String api, String json) {
        // Null from call means the answer is still on its way.
        String answer = call(api, json);
        return answer != null ? answer : late();
    }

    /** The answer that came after its call had returned (waiting up to 5 s for it). */
    private static String late() {
        // Polls for up to 5 s, idling the main looper between tries, and returns null if no late
        // answer came.
        long end = System.currentTimeMillis() + 5000;
        List<String> late = EngineCall.takeLate();
        while (late.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
            late = EngineCall.takeLate();
        }
        return late.isEmpty() ? null : late.get(0);
    }
}
