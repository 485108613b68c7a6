/*
 * Deletes an app from the recent-apps list through RecentAppManager, using the appId from the
 * request. The manager's result is reported back to the caller asynchronously.
 */
package app.sandbox.api;

import androidx.annotation.NonNull;

import app.api.info.ApiInfoEntity;
import app.api.info.ApiInvokeInfo;
import app.api.info.ApiResult;

import app.host.base.RecentAppManager;

public class RecentAppDeleteHandler extends RecentAppHandler{

    public RecentAppDeleteHandler(@NonNull SandboxAppApiRuntime runtime, @NonNull ApiInfoEntity api) {
        super(runtime,api);
    }

    @Override
    public void handleRequest(@NonNull RecentAppParams apiParams, @NonNull final ApiInvokeInfo apiInfo) {
        String appId = apiParams.appId;

        RecentAppManager.getInstance().deleteRecentApp(appId, new RecentAppManager.DeleteCallback() {
            @Override
            public void onFail(String msg) {
                // A failure returns the manager's message with code 21100.
                apiInfo.sendCallback(ApiResult.ApiResultBuilder.factory.create(getApiName(),msg,21100).build());
            }

            @Override
            public void onSuccess() {
                // Success returns an empty result.
                sendEmpty();
            }
        });
    }
}
