/*
 * Base for asynchronous auth-setting API handlers. It gives them the host environment from the API
 * runtime and a small builder that wraps an authSetting JSON object into an ApiContext under the
 * key "authSetting".
 */
package app.sandbox.api;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import app.api.info.ApiInfoEntity;
import app.host.HostProvider;

public abstract class AuthSettingApiBase extends AsyncApiHandler {

    public AuthSettingApiBase(@NotNull AdHost appContext, @NotNull ApiInfoEntity apiInfo) {
        super(appContext, apiInfo);
    }

    @NotNull
    public HostProvider getHostProvider() {
        return getApiRuntime().getEnvironment();
    }

    public static final class AuthSettingParams {
        @NotNull
        public JSONObject authSetting;

        @NotNull
        public static AuthSettingParams create() {
            return new AuthSettingParams();
        }

        @NotNull
        public ApiContext toData() {
            // Intended order is create(), then setAuthSetting, then toData, which puts the field
            // under "authSetting" in a new context.
            ApiContext context = new ApiContext();
            context.put("authSetting", authSetting);
            return context;
        }

        @NotNull
        public AuthSettingParams setAuthSetting(@NotNull JSONObject authSetting) {
            this.authSetting = authSetting;
            return this;
        }
    }
}
