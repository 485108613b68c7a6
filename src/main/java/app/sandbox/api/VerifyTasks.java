package app.sandbox.api;

import app.sandbox.api.core.runtime.api.spec.meta.ApiEnv;
import app.sandbox.api.core.runtime.api.spec.meta.ApiInfoEntity;
import app.sandbox.api.core.runtime.api.spec.meta.ApiOptions;

public final class VerifyTasks {
    /**
     * Both entries run in frontEndEnv with ApiEnv.DEFAULT. They differ only in the boolean flag
     * and the ApiOptions.
     */
    public static final ApiInfoEntity createVerifyTask = new ApiInfoEntity
            (
            "createVerifyRequestTask",
            "frontEndEnv",
            true,
            ApiEnv.DEFAULT,
            new ApiOptions(true,false));

    public static final ApiInfoEntity operateVerifyTask =
            new ApiInfoEntity("operateVerifyRequestTask","frontEndEnv",false,ApiEnv.DEFAULT, ApiOptions.NONE);
}
