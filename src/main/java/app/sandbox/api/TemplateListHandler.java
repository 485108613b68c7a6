/*
 * Sends the invocation's parameter context, as a string, to the runtime's
 * JsRuntimeErrorHandler.unsubscribe and maps the outcome to an API result. Success sends an empty
 * result. Known failure messages map to their own results, and any other failure becomes code
 * 21103. If the service is missing, a generic error is published.
 */
package app.sandbox.api;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.api.info.ApiInfoEntity;
import app.api.info.ApiInvokeInfo;
import app.api.info.ApiResult;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class TemplateListHandler extends TemplateQueryHandler {

    public TemplateListHandler(@NonNull SandboxAppApiRuntime runtime, @NonNull ApiInfoEntity api) {
        super(runtime, api);
    }

    @Override
    public void handleRequest(@NotNull TemplateQueryParams apiParams, @NotNull final ApiInvokeInfo apiInfo) {
        JsRuntimeErrorHandler jsRuntimeErrorHandler = getRuntime().getService(JsRuntimeErrorHandler.class);
        if (jsRuntimeErrorHandler != null) {
            String paramContext = apiInfo.getParamContext().toString();
            JsRuntimeErrorHandler.Callback2 callback = new JsRuntimeErrorHandler.Callback2() {
                @Override
                public void onResult(Integer errCode, String errMsg) {
                    // The message text picks the result: "ipc fail" goes to failWithMessage,
                    // "Empty app list" gives 21101 and "No valid appid" gives 21102.
                    if ("ipc fail".equals(errMsg)) {
                        failWithMessage(errMsg);
                    } else if ("Empty app list".equals(errMsg)) {
                        publishCallback(ApiResult.ApiResultBuilder.factory.create(getApiName(), String.format("Empty app list"), 21101).build());
                    } else if ("No valid appid".equals(errMsg)) {
                        publishCallback(ApiResult.ApiResultBuilder.factory.create(getApiName(), String.format("No valid appid"), 21102).build());
                    } else {
                        ApiResult.ApiResultBuilder result = ApiResult.ApiResultBuilder.factory.create(TemplateListHandler.this.getApiName(),
                                TextUtils.isEmpty(errMsg) ? "unknown" : errMsg, 21103);
                        apiInfo.sendCallback(result.build());
                    }
                }

                @Override
                public void onData(JSONObject data) {
                    sendEmpty();
                }
            };
            jsRuntimeErrorHandler.unsubscribe(paramContext, callback);
        } else {
            publishCallback(createError());
        }
    }
}
