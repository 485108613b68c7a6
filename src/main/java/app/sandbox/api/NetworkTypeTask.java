/*
 * Base for an asynchronous handler whose result is a network type string, carried by a builder
 * that packs it into an ApiContext.
 */
package app.sandbox.api;

import app.api.info.ApiInfoEntity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 获取网络类型
 */
public abstract class NetworkTypeTask extends AsyncApiHandler {
    public NetworkTypeTask(@NotNull SandboxAppApiRuntime runtime, @NotNull ApiInfoEntity apiRuntimeInfo) {
        super(runtime, apiRuntimeInfo);
    }

    public static final class NetworkTypeParams {
        @Nullable
        public String networkType;

        @NotNull
        public static NetworkTypeTask.NetworkTypeParams create() {
            return new NetworkTypeTask.NetworkTypeParams();
        }

        @NotNull
        public NetworkTypeTask.NetworkTypeParams setNetworkType(@Nullable String networkType) {
            this.networkType = networkType;
            return this;
        }

        @NotNull
        public ApiContext toJson() {
            // A fresh context is built on each call, and the key is written even when networkType
            // is null.
            ApiContext apiContext = new ApiContext();
            apiContext.put("networkType", networkType);
            return apiContext;
        }
    }
}
