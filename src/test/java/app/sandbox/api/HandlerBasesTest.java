/*
 * Checks how the asynchronous, synchronous and twin handler bases run one call and turn exceptions
 * into error answers. A shared runtime and an invoke info built by call() give each handler its
 * input. When a scheduler is attached, queued work lands in scheduled and async answers land in
 * answers, so a test runs the queued Runnable itself to see the answer.
 */
package app.sandbox.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.annotation.NonNull;

import app.api.info.ApiInvokeInfo;
import app.api.info.ApiInvokeResult;
import app.api.info.ApiResult;

import com.bytedance.bdp.bdlynxapi.EngineCall;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * How the async, sync and twin handler bases run a call and answer its failures.
 */
@RunWith(RobolectricTestRunner.class)
public class HandlerBasesTest {
    /**
     * Receives each Runnable the call schedules; nothing runs until a test calls run on it.
     */
    private final List<Runnable> scheduled = new ArrayList<>();
    /**
     * Async answers, stored as their JSON strings in arrival order.
     */
    private final List<String> answers = new ArrayList<>();
    /**
     * Built per test instance with the shared host value from SandboxAppApiRuntimeTest.
     */
    private final SandboxAppApiRuntime runtime = new SandboxAppApiRuntime(SandboxAppApiRuntimeTest.HOST, (rt, info) -> null);

    @Before
    public void setUp() {
        // Registers host services before each test, so every test starts after the same
        // registration step.
        EngineCall.registerHostServices();
    }

    @Test
    public void anAsyncHandlerRunsWhereTheCallSchedulesItAndAnswersAThrowWithAnInternalError() throws Exception {
        AsyncApiHandler broken = new AsyncApiHandler(runtime, ApiRegistry.setStorageSync) {
            @Override
            public void handleApi(@NonNull ApiInvokeInfo apiInvokeInfo) {
                throw new IllegalStateException("broken");
            }
        };
        // With a scheduler attached, invoke returns OK at once and answers nothing until the
        // queued work runs.
        assertSame(ApiInvokeResult.OK, broken.invoke(call(true, false)));
        assertTrue(answers.isEmpty());
        // Running the queued work calls handleApi. Its throw becomes errNo 10401, with the
        // exception class and message in errMsg.
        scheduled.get(0).run();
        JSONObject answer = new JSONObject(answers.get(0));
        assertEquals(10401, answer.getInt("errNo"));
        assertTrue(answer.getString("errMsg"),
                answer.getString("errMsg").startsWith("setStorageSync:fail Internal error: native exception java.lang.IllegalStateException: broken"));

        // With no async handlers attached, the async call has nowhere to be queued, so invoke
        // returns FAIL.
        assertSame(ApiInvokeResult.FAIL, broken.invoke(call(false, false)));
    }

    @Test
    public void anAsyncHandlerFailingWithAMethodAnswersAnUnknownError() throws Exception {
        AsyncApiHandler failing = new AsyncApiHandler(runtime, ApiRegistry.setStorageSync) {
            @Override
            public void handleApi(@NonNull ApiInvokeInfo apiInvokeInfo) {
                // failWithMethod answers errNo 10403, with a message that names the method and is
                // followed by a stack.
                failWithMethod("putValue");
            }
        };
        failing.invoke(call(true, false));
        scheduled.get(0).run();
        JSONObject answer = new JSONObject(answers.get(0));
        assertEquals(10403, answer.getInt("errNo"));
        assertTrue(answer.getString("errMsg").startsWith("setStorageSync:fail unknown error on method putValue stack:"));
    }

    @Test
    public void aSyncHandlerAnswersAtOnceAndAnswersAThrowWithAnInternalError() throws Exception {
        SyncApiHandler broken = new SyncApiHandler(runtime, ApiRegistry.setStorageSync) {
            @NonNull
            @Override
            public ApiResult invokeApi(@NonNull ApiInvokeInfo apiInvokeInfo) {
                throw new IllegalArgumentException("bad");
            }
        };
        // A sync handler answers inside invoke: the throw comes back as a handled result carrying
        // errNo 10401, and nothing is queued.
        ApiInvokeResult result = broken.invoke(call(true, false));
        assertTrue(result.isHandled());
        assertEquals(10401, result.getData().getResult().getInt("errNo"));
        assertTrue(scheduled.isEmpty());
    }

    @Test
    public void aTwinHandlerAnswersASyncCallAtOnceAndSchedulesAnAsyncOne() {
        TwinApiHandler twin = new TwinApiHandler(runtime, ApiRegistry.setStorageSync) {
            @NonNull
            @Override
            public ApiResult invokeApi(@NonNull ApiInvokeInfo apiInvokeInfo) {
                // The expected answer shows makeOkResult placing errMsg name:ok after the fields
                // put here.
                return makeOkResult(new ApiContext().put("value", "v"));
            }
        };
        String ok = "{\"value\":\"v\",\"errMsg\":\"setStorageSync:ok\"}";
        // With setSyncCall(true) the twin answers within invoke and queues nothing.
        assertEquals(ok, twin.invoke(call(true, true)).getData().toString());
        assertTrue(scheduled.isEmpty());

        // An async call to the same twin is handled with no data; the same answer arrives once the
        // queued work runs.
        ApiInvokeResult result = twin.invoke(call(true, false));
        assertTrue(result.isHandled());
        assertNull(result.getData());
        scheduled.get(0).run();
        assertEquals(ok, answers.get(0));
    }

    private ApiInvokeInfo call(boolean withScheduler, boolean sync) {
        // Every call uses the name setStorageSync, which matches the ApiRegistry entry the
        // handlers are built with.
        ApiInvokeInfo.Builder builder = ApiInvokeInfo.Builder.create(runtime, "setStorageSync", DataStorageProvider.EMPTY);
        if (withScheduler) {
            // scheduled::add serves as the scheduler and the second lambda as the answer sink.
            builder.setAsyncHandlers(scheduled::add, result -> answers.add(result.toString()));
        }
        return builder.setSyncCall(sync).build();
    }
}
