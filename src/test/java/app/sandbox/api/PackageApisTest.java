package app.sandbox.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.platform.runtime.AppContext;

import com.bytedance.bdp.bdlynxapi.EngineCall;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

/**
 * The mini-app's packages: a sub-package loads from its url (or the cache) when the mini-app asks
 * for it, as the engine calls createLoadSubPackageTask, and reports its progress and end as
 * onLoadSubPackageTaskStateChange events.
 */
@RunWith(RobolectricTestRunner.class)
public class PackageApisTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    private static Map<String, String> files(String... pathsAndTexts) {
        Map<String, String> files = new LinkedHashMap<>();
        for (int i = 0; i < pathsAndTexts.length; i += 2) files.put(pathsAndTexts[i], pathsAndTexts[i + 1]);
        return files;
    }

    /** Launches a mini-app whose sub-package "sub1/" has the given md5 and downloads from the server. */
    private void launch(String sub1Md5) throws Exception {
        JSONObject config = new JSONObject("{\"pages\":[\"pages/index\",\"sub1/pages/a\"]}");
        config.put("packages", new JSONArray()
                .put(new JSONObject().put("root", "__APP__").put("md5", "0").put("urls", new JSONArray()))
                .put(new JSONObject().put("root", "sub1/").put("md5", sub1Md5)
                        .put("urls", new JSONArray().put(server.url("/sub1.ttpkg").toString()))));
        AppContext.getInst().launch("tt0007", config, new ColdLaunchOptionEntity());
    }

    /** The events up to the last one, which ends the load ("success" or "fail"). */
    private static List<JSONObject> loadEvents() throws Exception {
        List<JSONObject> events = new ArrayList<>();
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            for (String event : EngineCall.takeEvents(500)) {
                assertTrue(event, event.startsWith("BDLynxAPIModule.trigger[onLoadSubPackageTaskStateChange, {"));
                JSONObject state = new JSONObject(event.substring(event.indexOf('{'), event.lastIndexOf('}') + 1));
                events.add(state);
                if (!state.getString("state").equals("progressUpdate")) return events;
            }
        }
        return events;
    }

    private static JSONObject last(List<JSONObject> events) {
        return events.get(events.size() - 1);
    }

    @Test
    public void subPackageDownloadsOnceThenLoadsFromTheCache() throws Exception {
        byte[] pkg = TtpkgFile.build(files("sub1/pages/a.js", "page a", "sub1/app.json", "{}"));
        server.enqueue(new MockResponse().setBody(new Buffer().write(pkg)));
        launch(TtpkgFile.md5(pkg));

        JSONObject answer = new JSONObject(EngineCall.call("createLoadSubPackageTask", "{\"name\":\"sub1\"}"));
        assertEquals("createLoadSubPackageTask:ok", answer.getString("errMsg"));
        List<JSONObject> events = loadEvents();
        assertEquals("success", last(events).getString("state"));
        assertEquals("sub1", last(events).getString("name"));
        assertEquals(100, events.get(events.size() - 2).getInt("progress"));
        assertEquals(pkg.length, events.get(events.size() - 2).getLong("totalBytesExpectedToWrite"));
        assertEquals(1, server.getRequestCount());

        // The same mini-app launched again takes the package from the cache: no download.
        EngineCall.use(null);
        launch(TtpkgFile.md5(pkg));
        EngineCall.call("createLoadSubPackageTask", "{\"name\":\"sub1/\"}");
        assertEquals("success", last(loadEvents()).getString("state"));
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void packageWhoseMd5DiffersFails() throws Exception {
        server.enqueue(new MockResponse().setBody(new Buffer().write(TtpkgFile.build(files("sub1/a.js", "a")))));
        launch("0123456789abcdef0123456789abcdef");
        EngineCall.call("createLoadSubPackageTask", "{\"name\":\"sub1\"}");
        JSONObject state = last(loadEvents());
        assertEquals("fail", state.getString("state"));
        assertEquals(DownloadResult.ErrCode.PKG_MD5_ERROR.code, state.getInt("code"));
        assertEquals("download error", state.getString("errMsg"));
    }

    @Test
    public void fileThatIsNoPackageFails() throws Exception {
        server.enqueue(new MockResponse().setBody("<html>not found</html>"));
        launch("0");
        EngineCall.call("createLoadSubPackageTask", "{\"name\":\"sub1\"}");
        JSONObject state = last(loadEvents());
        assertEquals("fail", state.getString("state"));
        assertEquals(DownloadResult.ErrCode.MAGIC_STRING_ERROR.code, state.getInt("code"));
    }

    @Test
    public void nameMustBeGivenAndBeASubPackage() throws Exception {
        launch("0");
        assertEquals("createLoadSubPackageTask:fail params 'name' is required",
                new JSONObject(EngineCall.call("createLoadSubPackageTask", "{}")).getString("errMsg"));
        assertEquals("createLoadSubPackageTask:fail module not found",
                new JSONObject(EngineCall.call("createLoadSubPackageTask", "{\"name\":\"sub9\"}")).getString("errMsg"));
        assertEquals(Collections.emptyList(), EngineCall.takeEvents(200));
    }
}
