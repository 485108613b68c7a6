/*
 * Answers the getScale call from a render by reading the zoom scale of a native map view. It
 * parses the JSON args for a mapId, looks the view up in the render's native view manager, and
 * returns a serialized ok result holding "scale". Every outcome, failures included, comes back as
 * a result string rather than a thrown exception.
 */
package app.sandbox.api;

import android.view.View;

import com.tt.miniapp.WebViewManager;
import com.tt.miniapp.component.nativeview.map.Map;

import org.json.JSONObject;

import app.lib.api.ApiCallResult;
import app.logging.Logger2;
import app.lib.core.handler.RenderApiHandler;

/**
 * 描述: 获取地图缩放等级
 */
public class GetScaleHandler extends RenderApiHandler {
    public GetScaleHandler(WebViewManager.Render render, String data, int callbackId) {
        super(render, data, callbackId);
    }

    @Override
    public String act() {
        if (render == null) {
            ApiCallResult.Builder builder = ApiCallResult.Builder.createFail(getApiName());
            builder.appendMessage("render is null");
            return builder.build().toString();
        }

        try {
            JSONObject jsonObject = new JSONObject(args);
            // optInt yields 0 when mapId is absent or not convertible, so the lookup then uses id
            // 0.
            int mapId = jsonObject.optInt("mapId");
            View view = render.getNativeViewManager().getView(mapId);
            // Any view that is not a Map, including no view at all, gives the fixed 103 failure.
            if (!(view instanceof Map)) {
                return ApiCallResult.Builder.fail("getScale", "invalid map id", 103).toString();
            }
            JSONObject result = new JSONObject();
            result.put("scale", ((Map) view).getMapContext().getScale());
            ApiCallResult.Builder builder = ApiCallResult.Builder.createOk(getApiName());
            builder.setResponseData(result);
            return builder.build().toString();
        } catch (Throwable throwable) {
            Logger2.error("tma_GetScaleHandler", throwable);
            return Analytics.errorResponse("getScale", throwable, 207);
        }
    }

    @Override
    public String getApiName() {
        return "getScale";
    }
}
