/*
 * Handles a subscribe-message request by passing the invocation's whole parameter context, as a
 * string, to the runtime's JsRuntimeErrorHandler. Its callback turns a failure into an error
 * result with code 21100, and turns data into a SubscribeResult carrying the returned id. If the
 * runtime has no such service, a generic error is published.
 */
package app.sandbox.api;

import androidx.annotation.NonNull;

import app.api.info.ApiInfoEntity;
import app.api.info.ApiInvokeInfo;
import app.api.info.ApiResult;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public class SubscribeMessageHandler extends SubscribeHandler {
    public SubscribeMessageHandler(@NonNull SandboxAppApiRuntime runtime, @NonNull ApiInfoEntity api) {
        super(runtime, api);
    }

    @Override
    public void handleRequest(@NonNull SubscribeParams apiParams, @NonNull final ApiInvokeInfo apiInfo) {
        JsRuntimeErrorHandler jsRuntimeErrorHandler = getRuntime().getService(JsRuntimeErrorHandler.class);
        if (jsRuntimeErrorHandler != null) {
            String paramContext = apiInfo.getParamContext().toString();
            JsRuntimeErrorHandler.Callback2 callback = new JsRuntimeErrorHandler.Callback2() {
                @Override
                public void onResult(@Nullable Integer errorCode, @Nullable String msg) {
                    String apiName = SubscribeMessageHandler.this.getApiName();
                    ApiResult.ApiResultBuilder builder = ApiResult.ApiResultBuilder.factory.create(apiName, msg, 21100);
                    // A null or zero code is left out. For example, errorCode 5 gives a result
                    // with code 21100 and errCode 5.
                    if (errorCode != null && errorCode != 0) {
                        builder.put("errCode", errorCode);
                    }
                    apiInfo.sendCallback(builder.build());
                }

                @Override
                public void onData(JSONObject data) {
                    // optString yields an empty id when the data has no "id".
                    String id = data.optString("id");
                    SubscribeResult result = SubscribeResult.create();
                    result.setId(id);
                    sendCallbackWithData(result.build());
                }
            };
            jsRuntimeErrorHandler.subscribe(paramContext, callback);
        } else {
            publishCallback(createError());
        }
    }
}
