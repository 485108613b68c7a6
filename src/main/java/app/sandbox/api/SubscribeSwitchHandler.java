/*
 * Handles a subscribe-switch request by passing the parsed index and an enable flag to the
 * runtime's JsRuntimeErrorHandler. Success sends an empty result. Failure sends an error result
 * with code 20000 and errCode 1002. If the service is missing, a generic error is published.
 */
package app.sandbox.api;

import androidx.annotation.NonNull;

import app.api.info.ApiInfoEntity;
import app.api.info.ApiInvokeInfo;
import app.api.info.ApiResult;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public class SubscribeSwitchHandler extends SwitchHandler {

    public SubscribeSwitchHandler(@NonNull SandboxAppApiRuntime runtime, @NonNull ApiInfoEntity api) {
        super(runtime, api);
    }

    @Override
    public void handleRequest(@NonNull SwitchParams apiParams, @NonNull final ApiInvokeInfo apiInfo) {
        JsRuntimeErrorHandler jsRuntimeErrorHandler = getRuntime().getService(JsRuntimeErrorHandler.class);
        if (jsRuntimeErrorHandler != null) {
            // A non-numeric or null index leaves -1: "3" gives 3, "abc" gives -1.
            int intIndex = -1;
            try {
                intIndex = Integer.parseInt(apiParams.index);
            } catch (NumberFormatException e) {
                // not a number: the index stays -1
            }
            // Only state 1 enables; any other value, such as 0 or 2, disables.
            boolean isEnable = (apiParams.state.intValue() == 1);
            JsRuntimeErrorHandler.Callback2 callback = new JsRuntimeErrorHandler.Callback2() {
                @Override
                public void onResult(@Nullable Integer errorCode, @Nullable String msg) {
                    String apiName = SubscribeSwitchHandler.this.getApiName();
                    ApiResult.ApiResultBuilder result = ApiResult.ApiResultBuilder.factory.create(apiName, msg, 20000);
                    // Every failure carries errCode 1002; the errorCode passed in is not used.
                    result.put("errCode", 1002);
                    apiInfo.sendCallback(result.build());
                }

                @Override
                public void onData(@Nullable JSONObject data) {
                    SubscribeSwitchHandler.this.sendEmpty();
                }
            };
            jsRuntimeErrorHandler.callWithCode(intIndex, isEnable, callback);
        } else {
            publishCallback(createError());
        }
    }
}
