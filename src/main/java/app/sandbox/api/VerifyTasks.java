package app.sandbox.api;

import app.api.info.ApiAccess;
import app.api.info.ApiFlags;
import app.api.info.ApiInfoEntity;

public final class VerifyTasks {
    /**
     * Both entries run in frontEndEnv with ApiAccess.DEFAULT. They differ only in the boolean flag
     * and the ApiFlags.
     */
    public static final ApiInfoEntity createVerifyTask = new ApiInfoEntity
            (
            "createVerifyRequestTask",
            "frontEndEnv",
            true,
            ApiAccess.DEFAULT,
            new ApiFlags(true,false));

    public static final ApiInfoEntity operateVerifyTask =
            new ApiInfoEntity("operateVerifyRequestTask","frontEndEnv",false,ApiAccess.DEFAULT, ApiFlags.DEFAULT);
}
