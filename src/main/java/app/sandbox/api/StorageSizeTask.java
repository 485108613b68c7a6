/*
 * Base for a synchronous API handler that reports storage usage as a current size, a limit and a
 * keys array. StorageSizeParams is a chained builder whose toJson packs these three fields into an
 * ApiContext.
 */
package app.sandbox.api;

import app.api.info.ApiInfoEntity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;

public abstract class StorageSizeTask extends SyncApiHandler {
    public static final class StorageSizeParams {
        @Nullable
        public Long currentSize;

        @Nullable
        public Long limitSize;

        @Nullable
        public JSONArray keys;

        @NotNull
        public static StorageSizeTask.StorageSizeParams create() {
            return new StorageSizeTask.StorageSizeParams();
        }

        @NotNull
        public StorageSizeTask.StorageSizeParams setCurrentSize(@Nullable Long currentSize) {
            this.currentSize = currentSize;
            return this;
        }

        @NotNull
        public StorageSizeTask.StorageSizeParams setKeys(@Nullable JSONArray keys) {
            this.keys = keys;
            return this;
        }

        @NotNull
        public ApiContext toJson() {
            ApiContext apiContext = new ApiContext();
            // All three keys are always written, with null for any field that was not set.
            apiContext.put("currentSize", currentSize);
            apiContext.put("limitSize", limitSize);
            apiContext.put("keys", keys);
            return apiContext;
        }

        @NotNull
        public StorageSizeTask.StorageSizeParams setLimitSize(@Nullable Long limitSize) {
            this.limitSize = limitSize;
            return this;
        }
    }

    /**
     * Passes the runtime and API info straight to SyncApiHandler.
     */
    public StorageSizeTask(@NotNull SandboxAppApiRuntime runtime, @NotNull ApiInfoEntity apiRuntimeInfo) {
        super(runtime, apiRuntimeInfo);
    }
}
