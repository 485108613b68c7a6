package app.sandbox.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.bdp.bdlynxapi.EngineCall;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The mini-app's network jobs, called as the engine calls them, against a server on localhost.
 */
@RunWith(RobolectricTestRunner.class)
public class NetApisTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    private static int taskId(String answer) throws Exception {
        return new JSONObject(answer).getInt("requestTaskId");
    }

    @Test
    public void requestTaskGoesOutAndItsResultComesBackAsAnEvent() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(201).setHeader("X-Kind", "note").setBody("saved"));
        String answer = EngineCall.call("createRequestTask", "{\"url\":\"" + server.url("/notes")
                + "\",\"method\":\"post\",\"header\":{\"X-Token\":\"t1\"},\"data\":\"hello\"}");
        int id = taskId(answer);
        assertEquals("createRequestTask:ok", new JSONObject(answer).getString("errMsg"));

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST /notes", request.getRequestLine().substring(0, 11));
        assertEquals("t1", request.getHeader("X-Token"));
        assertEquals("hello", request.getBody().readUtf8());
        List<String> events = EngineCall.takeEvents(5000);
        assertEquals(1, events.size());
        JSONObject state = new JSONObject(events.get(0).substring(events.get(0).indexOf('{'), events.get(0).length() - 1));
        assertTrue(events.get(0).startsWith("BDLynxAPIModule.trigger[onRequestTaskStateChange, "));
        assertEquals(id, state.getInt("requestTaskId"));
        assertEquals("success", state.getString("state"));
        assertEquals(201, state.getInt("statusCode"));
        assertEquals("note", state.getJSONObject("header").getString("X-Kind"));
        assertEquals("saved", state.getString("data"));
    }

    @Test
    public void abortedTaskIsReportedFailedAbort() throws Exception {
        server.enqueue(new MockResponse().setBody("late").setBodyDelay(3, TimeUnit.SECONDS));
        int id = taskId(EngineCall.call("createRequestTask", "{\"url\":\"" + server.url("/slow") + "\"}"));
        assertEquals("{\"errMsg\":\"operateRequestTask:ok\"}",
                EngineCall.call("operateRequestTask", "{\"requestTaskId\":" + id + ",\"operationType\":\"abort\"}"));
        assertEquals(Collections.singletonList("BDLynxAPIModule.trigger[onRequestTaskStateChange, {\"requestTaskId\":"
                + id + ",\"state\":\"fail\",\"errMsg\":\"abort\"}]"), EngineCall.takeEvents(2000));
    }

    @Test
    public void operateRequestTaskNamesTheMissingParameter() {
        assertEquals("{\"errMsg\":\"operateRequestTask:fail parameter error: requestTaskId is required\"}",
                EngineCall.call("operateRequestTask", "{\"operationType\":\"abort\"}"));
        assertEquals("{\"errMsg\":\"operateRequestTask:fail parameter error: operationType should be String\"}",
                EngineCall.call("operateRequestTask", "{\"requestTaskId\":1,\"operationType\":2}"));
    }

    @Test
    public void unreachableServerGivesAFailedState() throws Exception {
        server.start();
        String url = server.url("/gone").toString();
        server.shutdown();
        int id = taskId(EngineCall.call("createRequestTask", "{\"url\":\"" + url + "\"}"));
        String event = EngineCall.takeEvents(5000).get(0);
        assertTrue(event, event.startsWith("BDLynxAPIModule.trigger[onRequestTaskStateChange, {\"requestTaskId\":" + id + ",\"state\":\"fail\",\"errMsg\":"));
    }

    /** With a meta sequence id the app's domain lists apply: the scheme and the host must match. */
    @Test
    public void domainListsOfTheLaunchDecideWhereRequestsMayGo() throws Exception {
        PkgConfig launch = new PkgConfig();
        launch.seqId = "7";
        launch.domainMap = Collections.singletonMap("request", Arrays.asList("api.example.com"));
        EngineCall.card().getAppInfo().setLaunchInfo(launch);
        for (String url : Arrays.asList("http://api.example.com/a", "https://other.example.com/a")) {
            JSONObject answer = new JSONObject(EngineCall.call("createRequestTask", "{\"url\":\"" + url + "\"}"));
            assertEquals("createRequestTask:fail url is not valid domain, url == " + url, answer.getString("errMsg"));
            assertEquals(21100, answer.getInt("errNo"));
        }
        PermissionManager check = EngineCall.card().getService(PermissionManager.class);
        assertTrue(check.checkPermission("request", "https://api.example.com/a"));
    }
}
