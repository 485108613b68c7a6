/*
 * Loads a banner ad and returns its outcome synchronously. The request parameters become an
 * AdParam whose state listener turns each ad state change into a separate onBannerAdStateChange
 * invocation. AdService.loadBanner is then called, and the handler thread blocks on a latch until
 * one AdCallback method stores a result or 30 seconds pass. Errors use code 21300 for a context
 * exception, 21301 for a reported failure and 21302 for a timeout; an unsupported feature gives a
 * plain message error.
 */
package app.sandbox.api;

import app.api.info.ApiInfoEntity;
import app.api.info.ApiInvokeInfo;
import app.api.info.ApiResult;
import app.sandbox.api.core.service.ad.model.callback.AdCallback;
import app.sandbox.api.core.service.ad.model.callback.AdStateListener;
import app.sandbox.api.core.service.ad.model.param.AdParam;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class BannerAdCommand extends SyncApiHandler {
    public BannerAdCommand(@NotNull AdHost host, @NotNull ApiInfoEntity apiInfo) {
        super(host, apiInfo);
    }

    @Override
    public ApiResult invokeApi(@NotNull final ApiInvokeInfo invokeInfo) {
        // AdParam is built from the string form of the invocation's parameter context.
        final AdParam param = new AdParam(invokeInfo.getParamContext().toString());
        param.setStateListener(new AdStateListener() {
            @Override
            public void onStateChange(String instanceId, String eventType, JSONObject data) {
                // Each event carries the ad instance id, the state name and its JSON detail, and
                // is dispatched through the runtime of the incoming invocation.
                ApiContext stateBuilder = new ApiContext().put("adInstanceId", instanceId).put("state", eventType)
                        .put("detail", data);
                invokeInfo.getApiRuntime().dispatch(
                        ApiInvokeInfo.Builder.create(getApiRuntime(), "onBannerAdStateChange", new DataStorageProvider(stateBuilder)
                        ).build()
                );
            }
        });

        AdService ad = getApiRuntime().getService(AdService.class);

        // A one-slot array lets the anonymous callback write the result, because captured locals
        // must be effectively final; the latch count of one lets the first countDown release the
        // wait.
        final ApiResult[] results = new ApiResult[1];
        final CountDownLatch latch = new CountDownLatch(1);
        ad.loadBanner(param, new AdCallback() {
            @Override
            public void onContextException() {
                results[0] = ApiResult.ApiResultBuilder.ApiErrorFactory
                        .createError(BannerAdCommand.this.getApiName(), String.format("context exception"), 21300)
                        .build();
                latch.countDown();
            }

            @Override
            public void onFailure(int code, String message, Throwable throwable) {
                // The ad service's own code goes into the extra info as errCode, and its message
                // becomes the error text under code 21301.
                ApiContext errContext = new ApiContext();
                errContext.put("errCode", code);
                ApiResult.ApiResultBuilder builder = ApiResult.ApiResultBuilder.ApiErrorFactory
                        .createError(BannerAdCommand.this.getApiName(), String.format("%s", message), 21301);
                builder.setExtraInfo(errContext);
                results[0] = builder.build();
                latch.countDown();
            }

            @Override
            public void onNotSupported() {
                // The 1003 error is reported on the ad parameters before the caller gets a message
                // error.
                param.reportError(1003, "feature is not supported in app");
                results[0] = BannerAdCommand.this.apiMessageError("feature is not supported in app");
                latch.countDown();
            }

            @Override
            public void onSuccess(Object result) {
                // Success carries no data; the object passed to onSuccess is ignored.
                results[0] = BannerAdCommand.this.makeOkResult(null);
                latch.countDown();
            }
        });

        // Block until the ad service reports back or the wait times out
        try {
            // await returns false when 30 seconds pass without countDown, and the result is then a
            // 21302 timeout error; a countDown before await returns makes the callback's write to
            // results[0] visible here.
            if (!latch.await(30, TimeUnit.SECONDS)) {
                results[0] = ApiResult.ApiResultBuilder.ApiErrorFactory
                        .createError(getApiName(), String.format("await timeout"), 21302)
                        .build();
            }
        } catch (InterruptedException e) {
            // An interrupted wait is turned into an error result by apiHandleError.
            results[0] = apiHandleError(e);
        }

        return results[0];
    }
}
