/*
 * Tests a one-card's API module and the network events cards receive, without opening a card.
 * oneCard builds the module for card c1 of group g1 with a given verify URL, and invoke calls it
 * the way the card does, taking a synchronous answer or the callback's one after idling the main
 * looper. Verify request tasks answer at once with a task id, then report their outcome later as
 * an event fired on the LynxContext, which event() waits for and parses. The network test switches
 * the shadow connectivity and reads the events the engine queued.
 */
package app.sandbox.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.telephony.TelephonyManager;

import app.onecard.module.OneCardModuleParams;

import com.bytedance.bdp.app.onecard.api.OneCardModule;

import com.bytedance.bdp.bdlynxapi.BDLynxModule;
import com.bytedance.bdp.bdlynxapi.EngineCall;
import com.lynx.react.bridge.JavaOnlyMap;
import com.lynx.tasm.behavior.LynxContext;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A one-card's module as its loader makes it (OneCardModule: OneCardApiManager with its pre-handler, requests
 * verified through VerifyInterceptor), and the network status
 * events every card gets.
 */
@RunWith(RobolectricTestRunner.class)
public class CardApisTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Collects the events the module fires; event() reads the first one.
     */
    private final LynxContext lynx = new LynxContext(RuntimeEnvironment.getApplication());

    @Before
    public void startHost() {
        EngineCall.registerHostServices();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /** The module of card c1 of group g1 (OneCardModule), as its loader makes it: its group's verify service, its developer who isn't an inner one. */
    private BDLynxModule oneCard(String verifyUrl) {
        OneCardModuleParams params = new OneCardModuleParams();
        params.setGroupId("g1");
        params.setCardId("c1");
        params.setVerifyUrl(verifyUrl);
        // No inner-developer flag is set, so request tasks are refused.
        return new OneCardModule(lynx, params).getModule();
    }

    private String invoke(BDLynxModule module, String api, JavaOnlyMap params) {
        AtomicReference<String> answer = new AtomicReference<>();
        // A non-empty return is the answer; otherwise the callback's first argument, after the
        // main looper has been idled.
        String result = module.invoke(api, params, args -> answer.set(String.valueOf(args[0])));
        shadowOf(Looper.getMainLooper()).idle();
        return result.isEmpty() ? answer.get() : result;
    }

    private static JavaOnlyMap url(String url) {
        JavaOnlyMap params = new JavaOnlyMap();
        params.put("url", url);
        return params;
    }

    @Test
    public void requestTasksAreRefusedToDevelopersWhoArentInnerOnes() throws Exception {
        // An empty verify URL is enough here because the refusal comes before any verify request.
        BDLynxModule outer = oneCard("");
        assertEquals("{\"errMsg\":\"createRequestTask:fail feature is not supported in app api is not allowed\"}",
                invoke(outer, "createRequestTask", url("http://localhost/a")));
        assertEquals("{\"errMsg\":\"operateRequestTask:fail feature is not supported in app api is not allowed\"}",
                invoke(outer, "operateRequestTask", new JavaOnlyMap()));
    }

    @Test
    public void verifyTaskGoesThroughTheVerifyServiceAndItsDataComesBack() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"err_no\":0,\"message\":\"success\",\"data\":\"b2s=\"}"));
        BDLynxModule module = oneCard(server.url("/verify").toString());
        JavaOnlyMap params = url("https://api.example.com/score");
        params.put("method", "POST");
        params.put("data", "hi");
        // The synchronous answer only carries the task id; the outcome comes later as an event.
        int id = new JSONObject(invoke(module, "createVerifyRequestTask", params)).getInt("requestTaskId");

        // Waits up to 5 s for the wrapped request to reach the verify service.
        RecordedRequest verify = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST", verify.getMethod());
        JSONObject wrapped = new JSONObject(verify.getBody().readUtf8());
        // The original request is wrapped: its URL, its body and the card's group and card ids go
        // in the JSON body sent to the verify service.
        assertEquals("https://api.example.com/score", wrapped.getString("source_url"));
        // trim() lets surrounding whitespace, such as a trailing newline, pass.
        assertEquals("aGk=", wrapped.getString("source_body").trim());
        assertEquals("g1", wrapped.getString("group_id"));
        assertEquals("c1", wrapped.getString("card_id"));
        JSONObject state = event();
        // The event carries the same id as the synchronous answer, so the two can be matched.
        assertEquals(id, state.getInt("requestTaskId"));
        assertEquals("success", state.getString("state"));
        // The service's data field comes back as the task's data.
        assertEquals("ok", state.getString("data"));
    }

    @Test
    public void verifyServiceRefusalFailsTheTask() throws Exception {
        // A non-zero err_no fails the task and its message becomes errMsg.
        server.enqueue(new MockResponse().setBody("{\"err_no\":403,\"message\":\"card not allowed\"}"));
        invoke(oneCard(server.url("/verify").toString()), "createVerifyRequestTask", url("https://api.example.com/score"));
        JSONObject state = event();
        assertEquals("fail", state.getString("state"));
        assertEquals("card not allowed", state.getString("errMsg"));
    }

    @Test
    public void verifyTaskFailsWhenTheGroupHasNoVerifyService() throws Exception {
        invoke(oneCard(""), "createVerifyRequestTask", url("https://api.example.com/score"));
        // No request is queued on the server: the task fails on the empty URL alone.
        assertEquals("verify url is empty", event().getString("errMsg"));
    }

    private JSONObject event() throws Exception {
        long end = System.currentTimeMillis() + 5000;
        // Polls up to 5 s, 10 ms apart, without idling the main looper.
        while (lynx.firedEvents.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        String event = lynx.firedEvents.get(0);
        // Keeps the text from the first '{' to the last '}', e.g. "trigger[name, {...}]" gives the
        // JSON object.
        return new JSONObject(event.substring(event.indexOf('{'), event.lastIndexOf('}') + 1));
    }

    @Test
    public void networkChangesReachTheCardAsEvents() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        network(connectivity, NetworkCapabilities.TRANSPORT_WIFI);
        // The card engine is asked for its service after Wi-Fi is set, and the first assertion
        // expects no event for that starting state.
        EngineCall.card().getService(NamedApi.class);
        // 600 ms of main-looper time lets any debounced work run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(Collections.emptyList(), EngineCall.takeEvents(0));

        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class))
                .setDataNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        // The cellular transport with an LTE data type is reported as "4g".
        network(connectivity, NetworkCapabilities.TRANSPORT_CELLULAR);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(Collections.singletonList("BDLynxAPIModule.trigger[onNetworkStatusChange, {\"isConnected\":true,\"networkType\":\"4g\"}]"),
                EngineCall.takeEvents(0));

        // Null capabilities on the active network mean no network.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), null);
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Nothing at 600 ms, the event after 1600 ms: a loss is reported between the two.
        assertEquals("a loss of the network waits a second", Collections.emptyList(), EngineCall.takeEvents(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(Collections.singletonList("BDLynxAPIModule.trigger[onNetworkStatusChange, {\"isConnected\":false,\"networkType\":\"none\"}]"),
                EngineCall.takeEvents(0));
    }

    /** The phone's active network takes the transport, and the phone says so. */
    private static void network(ConnectivityManager connectivity, int transport) {
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(transport);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        // The sticky broadcast tells connectivity receivers of the change, as a real phone would.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
