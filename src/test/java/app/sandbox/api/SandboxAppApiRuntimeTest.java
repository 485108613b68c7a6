/*
 * Builds a SandboxAppApiRuntime on a stub HostProvider with a resolver that records "resolver" in
 * seen and returns null. dispatch asks generators, in the order added, for a handler; the first
 * non-null one wins and the resolver is not asked. Pre-handlers get the call with that handler in
 * registration order, and the first non-null result they give is returned in place of the
 * handler's. The seen list records which callbacks ran, in order.
 */
package app.sandbox.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import app.api.info.ApiInvokeInfo;
import app.api.info.ApiInvokeResult;
import app.host.ApiHandler;
import app.host.HostProvider;

import com.bytedance.bdp.bdlynxapi.EngineCall;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * How the runtime finds the handler of a call and lets its pre-handlers take it.
 */
@RunWith(RobolectricTestRunner.class)
public class SandboxAppApiRuntimeTest {
    /**
     * A stub host with no current activity, the Robolectric application as context, and null for
     * every service.
     */
    public static final HostProvider HOST = new HostProvider() {
        @Override
        public Activity getCurrentActivity() {
            return null;
        }

        @NonNull
        @Override
        public Context getContext() {
            return RuntimeEnvironment.getApplication();
        }

        @NonNull
        @Override
        public <T extends ApiHandler<?>> T getService(@NonNull Class<T> clazz) {
            return null;
        }
    };

    private final List<String> seen = new ArrayList<>();
    private final SandboxAppApiRuntime runtime = new SandboxAppApiRuntime(HOST, (rt, info) -> {
        seen.add("resolver");
        return null;
    });

    @Before
    public void setUp() {
        EngineCall.registerHostServices();
    }

    @Test
    public void theFirstGeneratorWithAHandlerWinsAndTheResolverComesLast() {
        ApiInvokeResult second = new ApiInvokeResult(true, null);
        // The first generator gives no handler and the second does, so the third is never asked.
        // Its result is an equal but separate object, which assertSame tells apart.
        runtime.addGenerator(info -> null);
        runtime.addGenerator(info -> handler(second));
        runtime.addGenerator(info -> handler(new ApiInvokeResult(true, null)));
        assertSame(second, runtime.dispatch(call()));
        assertEquals(Arrays.asList(), seen);

        SandboxAppApiRuntime bare = new SandboxAppApiRuntime(HOST, (rt, info) -> {
            seen.add("resolver");
            return null;
        });
        // With no generators at all, dispatch falls to the resolver, whose null becomes an
        // unhandled result rather than null.
        assertFalse(bare.dispatch(call()).isHandled());
        assertEquals(Arrays.asList("resolver"), seen);
    }

    @Test
    public void preHandlersSeeTheCallInTheirOrderAndTheFirstResultWins() {
        ApiInvokeResult handled = new ApiInvokeResult(true, null);
        ApiInvokeResult blocked = new ApiInvokeResult(true, null);
        runtime.addGenerator(info -> handler(handled));
        // Pre-handlers that return null let the call through to the handler's own result.
        runtime.registerPreHandlers(preHandler("first", null), preHandler("second", null));
        assertSame(handled, runtime.dispatch(call()));

        // Registering again appends, so the order is first to fourth; "third" returns a result, so
        // "fourth" is never asked.
        runtime.registerPreHandlers(preHandler("third", blocked), preHandler("fourth", null));
        seen.clear();
        assertSame(blocked, runtime.dispatch(call()));
        assertEquals(Arrays.asList("first", "second", "third"), seen);
    }

    private ApiInvokeInfo call() {
        return ApiInvokeInfo.Builder.create(runtime, "setStorageSync", DataStorageProvider.EMPTY).build();
    }

    private ApiHandler2 handler(ApiInvokeResult result) {
        // A handler for ApiRegistry.setStorageSync whose invoke returns the given result
        // unchanged; setInvokeInfo does nothing.
        return new ApiHandler2(runtime, ApiRegistry.setStorageSync) {
            @Override
            public ApiInvokeResult invoke(@NonNull ApiInvokeInfo apiInvokeInfo) {
                return result;
            }

            @Override
            public void setInvokeInfo(@NonNull ApiInvokeInfo apiInvokeInfo) {
            }
        };
    }

    private AbsApiPreHandler preHandler(String name, ApiInvokeResult result) {
        return new AbsApiPreHandler(runtime) {
            @Override
            public ApiInvokeResult handleApi(@NonNull ApiInvokeInfo apiInvokeInfo, @NonNull ApiHandler2 apiHandler) {
                seen.add(name);
                return result;
            }
        };
    }
}
