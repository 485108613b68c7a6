/*
 * Checks AppNetManager's HTTP helpers against a local MockWebServer: a synchronous GET with a
 * header, an asynchronous GET whose 404 answer reaches a callback, and a form POST. Before each
 * test registerHostServices runs so that the helpers have a host HTTP stack to send through, and
 * after each test the server is shut down.
 */
package app.sandbox.api;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.bytedance.bdp.bdlynxapi.EngineCall;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The runtime's HTTP helpers (AppNetManager over the NetRequestImpl that the game SDK's start
 * registers), against a server on localhost.
 */
@RunWith(RobolectricTestRunner.class)
public class NetApis2Test {
    /**
     * MockWebServer starts the first time url() is called, so each test starts it on first use.
     */
    private final MockWebServer server = new MockWebServer();
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startSdk() {
        EngineCall.registerHostServices();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    @Test
    public void helpersSendThroughTheHostHttpStack() throws Exception {
        server.enqueue(new MockResponse().setBody("cfg"));
        // Responses are served in the order they were enqueued: the first answers /config and the
        // second answers /gone.
        server.enqueue(new MockResponse().setResponseCode(404).setBody("none"));
        HttpResponse got = AppNetManager.INSTANCE.get2(context, server.url("/config").toString(),
                Collections.singletonMap("X-Id", "7"));
        assertEquals("cfg", got.getStringBody());
        // takeRequest returns null if nothing arrives within 5 s.
        RecordedRequest get = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("GET /config HTTP/1.1", get.getRequestLine());
        assertEquals("7", get.getHeader("X-Id"));

        BlockingQueue<HttpResponse> answers = new ArrayBlockingQueue<>(1);
        // The callback puts the response into a queue of capacity one, and poll waits up to 5 s
        // for it.
        AppNetManager.INSTANCE.getAsync(context, server.url("/gone").toString(), null, answers::add);
        HttpResponse gone = answers.poll(5, TimeUnit.SECONDS);
        assertEquals(404, gone.getStatusCode());
        assertEquals("none", gone.getStringBody());
    }

    @Test
    public void formIsEncodedOnce() throws Exception {
        server.enqueue(new MockResponse());
        Map<String, String> form = new LinkedHashMap<>();
        // The expected body shows a%20b sent as a+b and x y&z as x+y%26z.
        form.put("name", "a%20b");
        form.put("q", "x y&z");
        AppNetManager.INSTANCE.post2(context, server.url("/form").toString(), null, form);
        RecordedRequest post = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("application/x-www-form-urlencoded", post.getHeader("Content-Type"));
        assertEquals("name=a+b&q=x+y%26z", post.getBody().readUtf8());
    }
}
