/*
 * Starts video ad playback through AdService.playVideo and reports the outcome from the
 * AdCallback. An AdParam built from the request gets a state listener that sends each state change
 * as an onVideoAdStateChange invocation. A context exception yields error 21300, a failure 21301
 * with the service code, an unsupported feature a message error after reporting 1003, and success
 * a plain success. Nothing waits here for the callback.
 */
package app.sandbox.api;

import app.api.info.ApiInfoEntity;
import app.api.info.ApiInvokeInfo;
import app.api.info.ApiResult;
import app.sandbox.api.core.service.ad.model.callback.AdCallback;
import app.sandbox.api.core.service.ad.model.callback.AdStateListener;
import app.sandbox.api.core.service.ad.model.param.AdParam;
import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * Starts video ad playback. The outcome goes out through publishCallback or sendSuccess, not a return
 * value, so the caller is not blocked.
 */
public class VideoAdCommand extends AsyncApiHandler {
    public VideoAdCommand(@NotNull AdHost host, @NotNull ApiInfoEntity apiInfo) {
        super(host, apiInfo);
    }

    @Override
    public void handleApi(@NotNull final ApiInvokeInfo invokeInfo) {
        // The parameter context is handed to AdParam in string form.
        final AdParam param = new AdParam(invokeInfo.getParamContext().toString());
        param.setStateListener(new AdStateListener() {
            @Override
            public void onStateChange(String instanceId, String state, JSONObject detail) {
                // State events carry adInstanceId, state and detail, and are dispatched through
                // the incoming invocation's runtime.
                ApiContext stateBuilder = new ApiContext().put("adInstanceId", instanceId).put("state", state)
                        .put("detail", detail);
                invokeInfo.getApiRuntime().dispatch(
                        ApiInvokeInfo.Builder.create(getApiRuntime(), "onVideoAdStateChange", new DataStorageProvider(stateBuilder)
                        ).build()
                );
            }
        });

        AdService ad = getApiRuntime().getService(AdService.class);
        ad.playVideo(param, new AdCallback() {
            @Override
            public void onContextException() {
                VideoAdCommand.this.publishCallback(ApiResult.ApiResultBuilder.ApiErrorFactory
                        .createError(VideoAdCommand.this.getApiName(), String.format("context exception"), 21300)
                        .build()
                );
            }

            @Override
            public void onFailure(int code, String message, Throwable throwable) {
                // The service message becomes the error text; its numeric code is added as errCode
                // in the extra info.
                ApiResult.ApiResultBuilder builder = ApiResult.ApiResultBuilder.ApiErrorFactory
                        .createError(VideoAdCommand.this.getApiName(), String.format("%s", message), 21301);
                ApiContext errContext = new ApiContext();
                errContext.put("errCode", code);
                builder.setExtraInfo(errContext);
                VideoAdCommand.this.publishCallback(builder.build());
            }

            @Override
            public void onNotSupported() {
                // Error 1003 is reported on the ad parameters before the message error is
                // published.
                param.reportError(1003, "feature is not supported in app");
                VideoAdCommand.this.publishCallback(VideoAdCommand.this.apiMessageError("feature is not supported in app"));
            }

            @Override
            public void onSuccess(Object result) {
                // The onSuccess argument is ignored; only a bare success goes back.
                VideoAdCommand.this.sendSuccess();
            }
        });
    }
}
