/*
 * Reads the optional animation flag of a dialog API call and passes it to the subclass's
 * handleWithParams. handleApi checks params.error before dispatch, but AnimationParams never sets
 * it, so every call reaches the subclass.
 */
package app.sandbox.api;

import app.api.info.ApiInfoEntity;
import app.api.info.ApiInvokeInfo;
import app.api.info.ApiResult;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class AnimationHandler extends DialogApiHandler {
    public AnimationHandler(@NotNull AdHost host, @NotNull ApiInfoEntity apiInfoEntity) {
        super(host, apiInfoEntity);
    }

    public abstract void handleWithParams(
            @NotNull AnimationParams param0, @NotNull ApiInvokeInfo apiInvokeInfo);

    @Override
    public final void handleApi(@NotNull ApiInvokeInfo apiInvokeInfo) {
        AnimationParams params = new AnimationParams(apiInvokeInfo);
        if (params.error != null) {
            publishCallback(params.error);
        } else {
            this.handleWithParams(params, apiInvokeInfo);
        }
    }

    public final class AnimationParams {
        @Nullable public ApiResult error;
        @NotNull public final Boolean animation;

        public AnimationParams(@NotNull ApiInvokeInfo invokeInfo) {
            String apiName = invokeInfo.getApiName();

            // A missing or non-Boolean value falls back to false, so animation is never null and a
            // wrong type is not reported.
            Object tmpAnimation = invokeInfo.getParam("animation", Boolean.class);
            if (tmpAnimation instanceof Boolean) {
                this.animation = ((Boolean) tmpAnimation);
            } else {
                this.animation = false;
            }
        }
    }
}
