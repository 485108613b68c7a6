/*
 * Checks, under Robolectric, how ApiInvokeInfo reads parameters the Lynx engine hands in as a
 * JavaOnlyMap, and how ApiResult builds ok and fail answers. The first test builds a showToast
 * call through a SandboxAppApiRuntime and reads each parameter as a chosen type. The second builds
 * answers through ApiErrorFactory and reads their JSON.
 */
package app.api.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import app.sandbox.api.ApiContext;
import app.sandbox.api.ReadableMapJsonWrapper;
import app.sandbox.api.SandboxAppApiRuntime;
import app.sandbox.api.SandboxAppApiRuntimeTest;

import com.bytedance.bdp.bdlynxapi.EngineCall;
import com.lynx.react.bridge.JavaOnlyArray;
import com.lynx.react.bridge.JavaOnlyMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * How a call reads the parameters the engine hands in, and how its answer reads.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiInvokeInfoTest {
    @Test
    public void paramsFromTheEngineKeepTheirShapeAndNumbersTakeTheAskedType() throws Exception {
        EngineCall.registerHostServices();
        JavaOnlyMap style = new JavaOnlyMap();
        style.put("width", 2.0);
        JavaOnlyArray items = new JavaOnlyArray();
        items.pushString("a");
        items.add(style);
        JavaOnlyMap params = new JavaOnlyMap();
        params.put("duration", 3.7);
        params.put("title", "Saved");
        params.put("style", style);
        params.put("items", items);
        ApiInvokeInfo info = ApiInvokeInfo.Builder.create(
                new SandboxAppApiRuntime(SandboxAppApiRuntimeTest.HOST, (rt, i) -> null),
                "showToast", new ReadableMapJsonWrapper(params)).build();

        // A number asked for as Integer or long drops its fraction, so 3.7 reads as 3 and 3L,
        // while Double keeps 3.7.
        assertEquals(3, info.getParam("duration", Integer.class));
        assertEquals(3L, info.getParam("duration", long.class));
        assertEquals(3.7, info.getParam("duration", Double.class));
        // A string asked for as Integer comes back as the same string, neither converted nor null.
        assertEquals("Saved", info.getParam("title", Integer.class));
        // A key absent from the map gives null.
        assertNull(info.getParam("icon", String.class));
        // Nested maps and arrays come back as JSONObject and JSONArray with the same content,
        // mixed elements kept in order.
        assertEquals(2, ((JSONObject) info.getParam("style", JSONObject.class)).getInt("width"));
        JSONArray array = (JSONArray) info.getParam("items", JSONArray.class);
        assertEquals("a", array.getString(0));
        assertEquals(2, array.getJSONObject(1).getInt("width"));
    }

    @Test
    public void anAnswerSaysOkOrFailWithItsCodeAndCarriesItsData() throws Exception {
        // An ok answer's errMsg is the API name plus ":ok", and a null value stays as a present
        // key holding JSONObject.NULL.
        JSONObject ok = ApiResult.ApiResultBuilder.ApiErrorFactory.createOk("getValue", new ApiContext().put("value", null)).build().getResult();
        assertEquals("getValue:ok", ok.getString("errMsg"));
        assertEquals(JSONObject.NULL, ok.get("value"));
        assertFalse(ok.has("errNo"));

        // A fail answer's errMsg is the name, ":fail" and the message, and its code goes in errNo.
        JSONObject fail = ApiResult.ApiResultBuilder.ApiErrorFactory.createError("getValue", "gone", 21100).build().getResult();
        assertEquals("getValue:fail gone", fail.getString("errMsg"));
        assertEquals(21100, fail.getInt("errNo"));
    }
}
