/*
 * Runs the request and socket jobs through EngineCall.call, the same string-in, string-out entry
 * the engine uses, against a MockWebServer on localhost that each test fills with queued responses
 * or a dispatcher. Each call answers at once with a JSON string holding errMsg and, for a create,
 * the new task id. The outcome arrives later as a trigger event string that EngineCall.takeEvents
 * collects and nextEvent parses into its JSON payload. So a test calls first, then reads the
 * request the server recorded, then waits for the event.
 */
package app.sandbox.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.bdp.bdlynxapi.EngineCall;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.RecordedRequest;
import okio.ByteString;

/**
 * The mini-app's network jobs, called as the engine calls them, against a server on localhost.
 */
@RunWith(RobolectricTestRunner.class)
public class NetApisTest {
    /**
     * JUnit builds a new test instance for each test, so every test starts with its own server and
     * an empty response queue.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /**
     * Reads requestTaskId from a create answer; a fail answer has no such key, so getInt throws
     * and the test stops there.
     */
    private static int taskId(String answer) throws Exception {
        return new JSONObject(answer).getInt("requestTaskId");
    }

    /** The data of the one event fired next, which must be the given one. */
    private static JSONObject nextEvent(String name) throws Exception {
        // Collects whatever events fire within the 5000 wait.
        List<String> events = EngineCall.takeEvents(5000);
        // Exactly one event must arrive; the list's text is the failure message, so a stray extra
        // event shows up in the report.
        assertEquals(events.toString(), 1, events.size());
        String event = events.get(0);
        // An event reads as "BDLynxAPIModule.trigger[<name>, {json}]"; checking this prefix both
        // names the event and guarantees that a '{' exists for the cut below.
        assertTrue(event, event.startsWith("BDLynxAPIModule.trigger[" + name + ", {"));
        // Cuts from the first '{' to the last '}' inclusive, so nested objects survive: a tail of
        // "[x, {\"h\":{\"k\":1}}]" yields {"h":{"k":1}}.
        return new JSONObject(event.substring(event.indexOf('{'), event.lastIndexOf('}') + 1));
    }

    @Test
    public void requestTaskGoesOutAndItsResultComesBackAsAnEvent() throws Exception {
        // A 201 status, a header and a body that differ from the defaults let each field of the
        // success event be checked separately.
        server.enqueue(new MockResponse().setResponseCode(201).setHeader("X-Kind", "note").setBody("saved"));
        // The method is given in lower case as "post", yet the request line must start with
        // "POST", so the runtime upper-cases it.
        String answer = EngineCall.call("createRequestTask", "{\"url\":\"" + server.url("/notes")
                + "\",\"method\":\"post\",\"header\":{\"X-Token\":\"t1\"},\"data\":\"hello\"}");
        int id = taskId(answer);
        assertEquals("createRequestTask:ok", new JSONObject(answer).getString("errMsg"));

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        // Eleven characters cover exactly "POST /notes" and leave out the HTTP version at the end
        // of the request line.
        assertEquals("POST /notes", request.getRequestLine().substring(0, 11));
        assertEquals("t1", request.getHeader("X-Token"));
        assertEquals("hello", request.getBody().readUtf8());
        // The state event carries the status code, the response headers and the body text, under
        // the same requestTaskId that the create answer returned.
        JSONObject state = nextEvent("onRequestTaskStateChange");
        assertEquals(id, state.getInt("requestTaskId"));
        assertEquals("success", state.getString("state"));
        assertEquals(201, state.getInt("statusCode"));
        assertEquals("note", state.getJSONObject("header").getString("X-Kind"));
        assertEquals("saved", state.getString("data"));
    }

    @Test
    public void aPatchGoesOutWithItsBody() throws Exception {
        server.enqueue(new MockResponse().setBody("patched"));
        // PATCH goes out under its own name, and its data is sent as the request body.
        EngineCall.call("createRequestTask", "{\"url\":\"" + server.url("/notes/1") + "\",\"method\":\"PATCH\",\"data\":\"x\"}");
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("PATCH", request.getMethod());
        assertEquals("x", request.getBody().readUtf8());
        assertEquals("success", nextEvent("onRequestTaskStateChange").getString("state"));
    }

    @Test
    public void abortedTaskIsReportedFailedAbort() throws Exception {
        // The three-second body delay keeps the task in flight while the abort is issued.
        server.enqueue(new MockResponse().setBody("late").setBodyDelay(3, TimeUnit.SECONDS));
        int id = taskId(EngineCall.call("createRequestTask", "{\"url\":\"" + server.url("/slow") + "\"}"));
        assertEquals("{\"errMsg\":\"operateRequestTask:ok\"}",
                EngineCall.call("operateRequestTask", "{\"requestTaskId\":" + id + ",\"operationType\":\"abort\"}"));
        // The whole event string is pinned, so this check also depends on the key order
        // requestTaskId, state, errMsg in the runtime's JSON; it must be the only event within
        // 2000.
        assertEquals(Collections.singletonList("BDLynxAPIModule.trigger[onRequestTaskStateChange, {\"requestTaskId\":"
                + id + ",\"state\":\"fail\",\"errMsg\":\"abort\"}]"), EngineCall.takeEvents(2000));
    }

    @Test
    public void anAbortedTaskGetsNoLateResult() throws Exception {
        // The body is delayed by one second here, while the final wait of 2500 outlasts it. Any
        // late success event for the aborted task would therefore appear, and the empty list shows
        // that none fired.
        server.enqueue(new MockResponse().setBody("late").setBodyDelay(1, TimeUnit.SECONDS));
        int id = taskId(EngineCall.call("createRequestTask", "{\"url\":\"" + server.url("/slow") + "\"}"));
        EngineCall.call("operateRequestTask", "{\"requestTaskId\":" + id + ",\"operationType\":\"abort\"}");
        assertEquals("abort", nextEvent("onRequestTaskStateChange").getString("errMsg"));
        assertEquals(Collections.emptyList(), EngineCall.takeEvents(2500));
    }

    /** A task in flight is found by its id however high it is, also after the memory is swept. */
    @Test
    public void abortFindsATaskPastTheSmallIdsAfterACollection() throws Exception {
        // A dispatcher is used instead of the queue because many requests go out: "/slow" answers
        // after three seconds, and every other path gets an empty default response at once.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return request.getPath().equals("/slow") ? new MockResponse().setBody("late").setBodyDelay(3, TimeUnit.SECONDS) : new MockResponse();
            }
        });
        // Creates fast tasks until one returns an id of at least 128, which assumes that ids grow
        // with each task; takeEvents(0) drains their events each round so they don't pile up.
        while (taskId(EngineCall.call("createRequestTask", "{\"url\":\"" + server.url("/fast") + "\"}")) < 128) {
            EngineCall.takeEvents(0);
        }
        // The slow task gets the id after the last fast one, so it stays in flight while the abort
        // below looks it up.
        int id = taskId(EngineCall.call("createRequestTask", "{\"url\":\"" + server.url("/slow") + "\"}"));
        // Asks for a garbage collection while the slow task is still running, so the abort's
        // lookup by id must still find the task afterwards.
        System.gc();
        EngineCall.call("operateRequestTask", "{\"requestTaskId\":" + id + ",\"operationType\":\"abort\"}");
        String aborted = "BDLynxAPIModule.trigger[onRequestTaskStateChange, {\"requestTaskId\":" + id + ",\"state\":\"fail\",\"errMsg\":\"abort\"}]";
        List<String> events = new ArrayList<>();
        // Polls in steps of 100 for up to 2000, stopping as soon as the abort event shows up,
        // because late events of the fast tasks may be mixed in.
        for (long end = System.currentTimeMillis() + 2000; !events.contains(aborted) && System.currentTimeMillis() < end; ) {
            events.addAll(EngineCall.takeEvents(100));
        }
        assertTrue(events.toString(), events.contains(aborted));
    }

    @Test
    public void operateRequestTaskNamesTheMissingParameter() {
        // A missing requestTaskId and an operationType that is a number are each named in the
        // synchronous fail message.
        assertEquals("{\"errMsg\":\"operateRequestTask:fail parameter error: requestTaskId is required\"}",
                EngineCall.call("operateRequestTask", "{\"operationType\":\"abort\"}"));
        assertEquals("{\"errMsg\":\"operateRequestTask:fail parameter error: operationType should be String\"}",
                EngineCall.call("operateRequestTask", "{\"requestTaskId\":1,\"operationType\":2}"));
    }

    @Test
    public void unreachableServerGivesAFailedState() throws Exception {
        // The server is started only to get a URL with its port and is then shut down, so the
        // request goes to a port where nothing listens.
        server.start();
        String url = server.url("/gone").toString();
        server.shutdown();
        // Even so, the create answer still carries a task id, and the failure is reported only
        // later, as a state event.
        int id = taskId(EngineCall.call("createRequestTask", "{\"url\":\"" + url + "\"}"));
        JSONObject state = nextEvent("onRequestTaskStateChange");
        assertEquals(id, state.getInt("requestTaskId"));
        assertEquals("fail", state.getString("state"));
        // Only the presence of errMsg is checked, since its text comes from the connection error.
        assertTrue(state.has("errMsg"));
    }

    /** With a meta sequence id the app's domain lists apply: the scheme and the host must match. */
    @Test
    public void domainListsOfTheLaunchDecideWhereRequestsMayGo() throws Exception {
        // Setting seqId puts the launch's domain lists into force; "request" lists a single host.
        PkgConfig launch = new PkgConfig();
        launch.seqId = "7";
        launch.domainMap = Collections.singletonMap("request", Arrays.asList("api.example.com"));
        EngineCall.card().getAppInfo().setLaunchInfo(launch);
        // The first URL has the listed host but the http scheme, and the second uses https with a
        // host that isn't listed, so both are rejected: both scheme and host must match.
        for (String url : Arrays.asList("http://api.example.com/a", "https://other.example.com/a")) {
            JSONObject answer = new JSONObject(EngineCall.call("createRequestTask", "{\"url\":\"" + url + "\"}"));
            // The rejection comes in the create answer itself, with errNo 21100 and the full URL
            // in the message.
            assertEquals("createRequestTask:fail url is not valid domain, url == " + url, answer.getString("errMsg"));
            assertEquals(21100, answer.getInt("errNo"));
        }
        PermissionManager check = EngineCall.card().getService(PermissionManager.class);
        // An https URL on the listed host passes when PermissionManager is asked directly.
        assertTrue(check.checkPermission("request", "https://api.example.com/a"));
    }

    @Test
    public void appIdsAreCheckedWithoutALaunchInfo() {
        // No launch info is set in this test, yet the "appids" check still passes.
        assertTrue(EngineCall.card().getService(PermissionManager.class).checkPermission("appids", "sslocal://microapp?app_id=tt1"));
    }

    @Test
    public void socketTaskOpensSendsTextAndBytesAndCloses() throws Exception {
        // On the server side, text comes back prefixed with "echo ", bytes come back unchanged,
        // and a close is answered with the same code and reason so the client's close finishes.
        server.enqueue(new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                webSocket.send("echo " + text);
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                webSocket.send(bytes);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                webSocket.close(code, reason);
            }
        }));
        // Turns the server's http URL into a ws URL by replacing the scheme text.
        JSONObject answer = new JSONObject(EngineCall.call("createSocketTask", "{\"url\":\"" + server.url("/chat").toString().replace("http", "ws") + "\"}"));
        assertEquals("createSocketTask:ok", answer.getString("errMsg"));
        int id = answer.getInt("socketTaskId");
        // The first event for a socket task is "open", under the id that the create answer
        // returned.
        JSONObject open = nextEvent("onSocketTaskStateChange");
        assertEquals("open", open.getString("state"));
        assertEquals(id, open.getInt("socketTaskId"));

        // Every operate call shares this prefix, and only the operation and its data change.
        String operate = "{\"socketTaskId\":" + id + ",\"operationType\":";
        assertEquals("{\"errMsg\":\"operateSocketTask:ok\"}", EngineCall.call("operateSocketTask", operate + "\"send\",\"data\":\"hi\"}"));
        assertEquals("echo hi", nextEvent("onSocketTaskStateChange").getString("data"));
        // Binary data is sent as a __nativeBuffers__ entry whose key names the field, "data", and
        // whose payload is base64.
        assertEquals("{\"errMsg\":\"operateSocketTask:ok\"}", EngineCall.call("operateSocketTask",
                operate + "\"send\",\"__nativeBuffers__\":[{\"key\":\"data\",\"base64\":\"AQID\"}]}"));
        JSONObject bytes = nextEvent("onSocketTaskStateChange");
        assertEquals("message", bytes.getString("state"));
        // A binary message comes back in the same __nativeBuffers__ form, carrying the same base64
        // text that was sent.
        assertEquals("AQID", bytes.getJSONArray("__nativeBuffers__").getJSONObject(0).getString("base64"));

        // The code and reason given here reach the close event, because the server echoes them
        // back.
        assertEquals("{\"errMsg\":\"operateSocketTask:ok\"}", EngineCall.call("operateSocketTask", operate + "\"close\",\"code\":1000,\"reason\":\"bye\"}"));
        JSONObject close = nextEvent("onSocketTaskStateChange");
        assertEquals("close", close.getString("state"));
        assertEquals(1000, close.getInt("code"));
        assertEquals("bye", close.getString("reason"));
    }

    @Test
    public void socketOperationsOnAnUnknownTaskOrOfAnUnknownKindFail() throws Exception {
        // For id 99, which was never created, send fails with 21100 and close with 21101. An
        // operationType other than send or close, such as pause, fails with 21102.
        JSONObject send = new JSONObject(EngineCall.call("operateSocketTask", "{\"socketTaskId\":99,\"operationType\":\"send\",\"data\":\"x\"}"));
        assertEquals("operateSocketTask:fail send fail:socketTask 99 is not open", send.getString("errMsg"));
        assertEquals(21100, send.getInt("errNo"));
        JSONObject close = new JSONObject(EngineCall.call("operateSocketTask", "{\"socketTaskId\":99,\"operationType\":\"close\"}"));
        assertEquals(21101, close.getInt("errNo"));
        JSONObject pause = new JSONObject(EngineCall.call("operateSocketTask", "{\"socketTaskId\":99,\"operationType\":\"pause\"}"));
        assertEquals("operateSocketTask:fail param:operationType illegal", pause.getString("errMsg"));
        assertEquals(21102, pause.getInt("errNo"));
    }

    @Test
    public void failedHandshakeClosesTheSocketTask() throws Exception {
        // A 404 to the upgrade request fails the handshake, yet createSocketTask still returns an
        // id. The failure is then reported as a close event with code 1006.
        server.enqueue(new MockResponse().setResponseCode(404));
        int id = new JSONObject(EngineCall.call("createSocketTask", "{\"url\":\"" + server.url("/none").toString().replace("http", "ws") + "\"}")).getInt("socketTaskId");
        JSONObject close = nextEvent("onSocketTaskStateChange");
        assertEquals(id, close.getInt("socketTaskId"));
        assertEquals("close", close.getString("state"));
        assertEquals(1006, close.getInt("code"));
    }
}
