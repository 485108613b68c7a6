/*
 * Checks, under Robolectric, a LynxBridgeContext over a LynxContext whose firedEvents list records
 * each event sent to the JS side as module.method[args]. It covers services registered on a card
 * against the defaults, how sendEvent keeps each argument's place and type, and how a new call
 * dispatched from inside a handler during BDLynxModule.invoke reaches JS as a trigger event.
 */
package app.lynx.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.annotation.NonNull;

import app.api.info.ApiInvokeInfo;
import app.api.info.ApiInvokeResult;
import app.sandbox.api.AbstractDialogApi;
import app.sandbox.api.AbstractDialogApiImpl;
import app.sandbox.api.ApiContext;
import app.sandbox.api.ApiHandler2;
import app.sandbox.api.ApiRegistry;
import app.sandbox.api.BaseApi2;
import app.sandbox.api.DataStorageProvider;
import app.sandbox.api.StorageService;
import app.sandbox.api.StorageServiceImpl;

import com.bytedance.bdp.bdlynxapi.BDLynxModule;
import com.bytedance.bdp.bdlynxapi.EngineCall;
import com.lynx.react.bridge.JavaOnlyMap;
import com.lynx.tasm.behavior.LynxContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * A card's services, and the events it sends its JS side.
 */
@RunWith(RobolectricTestRunner.class)
public class LynxBridgeContextTest {
    /**
     * JUnit makes a new test instance for each test, so each one gets a fresh LynxContext and its
     * firedEvents starts empty.
     */
    private final LynxContext lynx = new LynxContext(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() {
        EngineCall.registerHostServices();
    }

    @Test
    public void aCardsOwnServicesReplaceTheDefaults() {
        LynxBridgeContext card = new LynxBridgeContext();
        card.setLynxContext(lynx);
        StorageService own = new StorageServiceImpl(card);
        card.registerService(StorageService.class, own);
        // A service registered on the card is the one returned, while one never registered still
        // resolves to its default implementation.
        assertSame(own, card.getService(StorageService.class));
        assertTrue(card.getService(AbstractDialogApi.class) instanceof AbstractDialogApiImpl);
    }

    @Test
    public void eventsKeepEachElementInItsPlace() {
        LynxBridgeContext card = new LynxBridgeContext();
        card.setLynxContext(lynx);
        // Mixed arguments, a null among them, keep their positions; the long 7L shows as 7.0 while
        // the int 3 stays 3.
        card.sendEvent("BDLynxAPIModule", "trigger", new ArrayList<>(Arrays.asList("onTick", true, 3, 1.5, null, 7L, "end")));
        assertEquals(Collections.singletonList("BDLynxAPIModule.trigger[onTick, true, 3, 1.5, null, 7.0, end]"), lynx.firedEvents);
    }

    @Test
    public void aHandlerDispatchingAnEventReachesTheCardsJsSide() {
        BDLynxModule module = new BDLynxModule(lynx);
        // Swaps what BaseApi2 dispatches to for a handler that, on the tick call, dispatches an
        // onTick call carrying n=1 back through the same runtime.
        module.getBdLynxApiContext().getService(BaseApi2.class).dispatch(info -> new ApiHandler2(info.getApiRuntime(), ApiRegistry.setStorageSync) {
            @Override
            public ApiInvokeResult invoke(@NonNull ApiInvokeInfo call) {
                call.getApiRuntime().dispatch(ApiInvokeInfo.Builder.create(call.getApiRuntime(), "onTick",
                        new DataStorageProvider(new ApiContext().put("n", 1))).build());
                return ApiInvokeResult.OK;
            }

            @Override
            public void setInvokeInfo(@NonNull ApiInvokeInfo call) {
            }
        });
        // Invoking tick returns an empty string, and the nested onTick reaches JS as a trigger
        // event carrying its data as JSON.
        assertEquals("", module.invoke("tick", new JavaOnlyMap(), null));
        assertEquals(Collections.singletonList("BDLynxAPIModule.trigger[onTick, {\"n\":1}]"), lynx.firedEvents);
    }
}
