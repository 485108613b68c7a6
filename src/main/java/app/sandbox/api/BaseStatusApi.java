/*
 * Base for asynchronous status APIs, with a builder that wraps one JSON object under the "status"
 * key of a fresh ApiContext.
 */
package app.sandbox.api;

import app.api.info.ApiInfoEntity;
import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public abstract class BaseStatusApi extends AsyncApiHandler {

    public static final class StatusBuilder {
        @NotNull
        public JSONObject statusJson;

        @NotNull
        public static StatusBuilder create() {
            return new StatusBuilder();
        }

        @NotNull
        public StatusBuilder setStatus(@NotNull JSONObject jSONObject) {
            this.statusJson = jSONObject;
            return this;
        }

        @NotNull
        public ApiContext toParams() {
            // Each call makes a new context. Call setStatus first, since statusJson starts as null
            // and is put as is.
            ApiContext apiContext = new ApiContext();
            apiContext.put("status", this.statusJson);
            return apiContext;
        }
    }

    public BaseStatusApi(@NotNull AdHost adHost, @NotNull ApiInfoEntity apiInfoEntity) {
        super(adHost, apiInfoEntity);
    }
}
