/*
 * Base for asynchronous API handlers that exposes the host runtime and error conversion under
 * other names, plus a builder that gathers answer fields into one ApiContext.
 */
package app.sandbox.api;

import app.api.info.ApiInfoEntity;
import app.api.info.ApiResult;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

import java.util.Iterator;

public abstract class BaseApiHandler extends AsyncApiHandler {
    public BaseApiHandler(@NotNull AdHost adHost, @NotNull ApiInfoEntity apiInfoEntity) {
        super(adHost, apiInfoEntity);
    }

    @NotNull
    public AdHost getHostProvider() {
        return getApiRuntime();
    }

    @NotNull
    public ApiResult createErrorResult(@NotNull Throwable throwable) {
        return apiHandleError(throwable);
    }

    /** The data of an answer: whether the work succeeded, or the fields the service gave. */
    public static final class CallbackParamBuilder {
        /**
         * One context per builder: every setter writes into it, and build hands it out as is.
         */
        private final ApiContext data = new ApiContext();

        @NotNull
        public static CallbackParamBuilder create() {
            return new CallbackParamBuilder();
        }

        @NotNull
        public CallbackParamBuilder setSuccess(boolean success) {
            data.put("success", success);
            return this;
        }

        /** Every field of the service's data. */
        @NotNull
        public CallbackParamBuilder set(@Nullable JSONObject fields) {
            // A null object adds nothing. Otherwise each top-level key is copied with its value
            // unchanged, so nested objects go in as JSON values and are not flattened.
            if (fields != null) {
                for (Iterator<String> keys = fields.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    data.put(key, fields.opt(key));
                }
            }
            return this;
        }

        @NotNull
        public ApiContext build() {
            // Returns the builder's own context, not a copy, so setters called after build still
            // change the returned object.
            return data;
        }
    }
}
