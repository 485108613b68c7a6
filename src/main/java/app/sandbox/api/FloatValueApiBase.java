/*
 * Base for synchronous handlers that take or return one float value. failResult builds an error
 * result from a message, and a builder puts the value into an ApiContext under "value".
 */
package app.sandbox.api;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.api.info.ApiInfoEntity;
import app.api.info.ApiResult;

public abstract class FloatValueApiBase extends SyncApiHandler{

    public FloatValueApiBase(@NotNull AdHost appContext, @NotNull ApiInfoEntity apiInfo) {
        super(appContext, apiInfo);
    }

    @NotNull
    public ApiResult failResult(@NotNull String message) {
        return apiMessageError(message);
    }

    public static final class ValueParams {
        @Nullable
        public Float value;

        @NotNull
        public static ValueParams create() {
            return new ValueParams();
        }

        /**
         * Null is accepted here; toData then passes null to put for "value".
         */
        @NotNull
        public ValueParams setValue(@Nullable Float value) {
            this.value = value;
            return this;
        }

        @NotNull
        public ApiContext toData() {
            ApiContext context = new ApiContext();
            context.put("value", value);
            return context;
        }
    }
}
