/*
 * Routes each API call through a per-call HandlerContext before handing it to the subclass.
 * invokeApi builds the context, which reads the withFullExtInfo flag from the call's parameters,
 * then returns the context's cachedResult if one is set, or otherwise whatever resolveInternal
 * produces. ExtInfoBuilder separately packs an ext config and optional full ext info into an
 * ApiContext.
 */
package app.sandbox.api;

import app.api.info.ApiInfoEntity;
import app.api.info.ApiInvokeInfo;
import app.api.info.ApiResult;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public abstract class ExtRequestHandler extends TwinApiHandler {
    public ExtRequestHandler(@NotNull AdHost adHost, @NotNull ApiInfoEntity apiInfoEntity) {
        super(adHost, apiInfoEntity);
    }

    @Override
    public final ApiResult invokeApi(@NotNull ApiInvokeInfo apiInvokeInfo) {
        HandlerContext handlerContext = new HandlerContext(apiInvokeInfo);
        // The context is created on the line above and cachedResult starts out null, so on this
        // path resolveInternal supplies the result.
        return HandlerContext.getResult(handlerContext) != null ? HandlerContext.getResult(handlerContext) : resolveInternal(handlerContext, apiInvokeInfo);
    }

    /**
     * Receives the context built in invokeApi, so handlerContext.withFullExtInfo already holds the
     * parsed flag.
     */
    public abstract ApiResult resolveInternal(@NotNull HandlerContext handlerContext, @NotNull ApiInvokeInfo apiInvokeInfo);

    public final class HandlerContext {
        @Nullable
        public ApiResult cachedResult;
        @NotNull
        public final Boolean withFullExtInfo;

        /**
         * withFullExtInfo falls back to false when the parameter is missing or not a Boolean.
         */
        public HandlerContext(@NotNull ApiInvokeInfo apiInvokeInfo) {
            Object value = apiInvokeInfo.getParam("withFullExtInfo", Boolean.class);
            this.withFullExtInfo = value instanceof Boolean ? (Boolean) value : Boolean.FALSE;
        }

        public static ApiResult getResult(HandlerContext handlerContext) {
            return handlerContext.cachedResult;
        }
    }

    public static final class ExtInfoBuilder {
        @NotNull
        public JSONObject extConfig;
        @Nullable
        public JSONObject fullExtInfo;

        @NotNull
        public static ExtInfoBuilder create() {
            return new ExtInfoBuilder();
        }

        @NotNull
        public ApiContext build() {
            // Fields are read only when build runs, so set them beforehand; an unset extConfig or
            // a null fullExtInfo goes in under its key as null.
            ApiContext context = new ApiContext();
            context.put("extConfig", extConfig);
            context.put("fullExtInfo", fullExtInfo);
            return context;
        }

        @NotNull
        public ExtInfoBuilder setExtConfig(@NotNull JSONObject jSONObject) {
            this.extConfig = jSONObject;
            return this;
        }

        @NotNull
        public ExtInfoBuilder setFullExtInfo(@Nullable JSONObject jSONObject) {
            this.fullExtInfo = jSONObject;
            return this;
        }
    }
}
