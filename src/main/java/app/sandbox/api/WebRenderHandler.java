/*
 * Fixes the sync API entry point so every call goes straight to the subclass's handleApi. Also
 * provides a builder that collects four web rendering flags into an ApiContext.
 */
package app.sandbox.api;

import app.api.info.ApiInfoEntity;
import app.api.info.ApiInvokeInfo;
import app.api.info.ApiResult;

import org.jetbrains.annotations.NotNull;

public abstract class WebRenderHandler extends SyncApiHandler {
    public WebRenderHandler(@NotNull AdHost adHost, @NotNull ApiInfoEntity apiInfoEntity) {
        super(adHost, apiInfoEntity);
    }

    public abstract ApiResult handleApi(@NotNull ApiInvokeInfo apiInvokeInfo);

    @Override
    public final ApiResult invokeApi(@NotNull ApiInvokeInfo apiInvokeInfo) {
        // Because invokeApi is final, subclasses change behaviour only by implementing handleApi.
        return handleApi(apiInvokeInfo);
    }

    /**
     * Setters return the builder for chaining, and build copies the current values. A flag that
     * was never set goes in as null despite its NotNull annotation.
     */
    public static final class WebRenderConfigBuilder {
        @NotNull
        public Boolean enableCanvasRenderInBrowser;
        @NotNull
        public Boolean useTTWebviewRender;
        @NotNull
        public Boolean useWebLivePlayer;
        @NotNull
        public Boolean useWebVideo;

        @NotNull
        public static WebRenderConfigBuilder create() {
            return new WebRenderConfigBuilder();
        }

        @NotNull
        public ApiContext build() {
            ApiContext context = new ApiContext();
            context.put("useWebVideo", useWebVideo);
            context.put("useTTWebviewRender", useTTWebviewRender);
            context.put("useWebLivePlayer", useWebLivePlayer);
            // The key matches the field name, not the setter, which is named
            // setEnableCanvasRender.
            context.put("enableCanvasRenderInBrowser", enableCanvasRenderInBrowser);
            return context;
        }

        @NotNull
        public WebRenderConfigBuilder setUseTTWebviewRender(@NotNull Boolean bool) {
            this.useTTWebviewRender = bool;
            return this;
        }

        @NotNull
        public WebRenderConfigBuilder setUseWebLivePlayer(@NotNull Boolean bool) {
            this.useWebLivePlayer = bool;
            return this;
        }

        @NotNull
        public WebRenderConfigBuilder setUseWebVideo(@NotNull Boolean bool) {
            this.useWebVideo = bool;
            return this;
        }

        @NotNull
        public WebRenderConfigBuilder setEnableCanvasRender(@NotNull Boolean bool) {
            this.enableCanvasRenderInBrowser = bool;
            return this;
        }
    }
}
