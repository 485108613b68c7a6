/*
 * Async API base that adds an ErrorResult builder, which holds an error code and message and turns
 * them into an ApiContext. It also has helpers that expose the runtime and convert a throwable
 * into an ApiResult.
 */
package app.sandbox.api;

import app.api.info.ApiInfoEntity;
import app.api.info.ApiResult;

import org.jetbrains.annotations.NotNull;

public abstract class ErrorResultApi extends AsyncApiHandler {
    public static final class ErrorResult {
        
        @NotNull
        public Integer errCode;
        
        @NotNull
        public String errMsg;
        
        @NotNull
        public static ErrorResult create() {
            return new ErrorResult();
        }
        
        @NotNull
        public ErrorResult setErrCode(@NotNull Integer __errCode) {
            this.errCode = __errCode;
            return this;
        }
        
        @NotNull
        public ErrorResult setErrMsg(@NotNull String __errMsg) {
            this.errMsg = __errMsg;
            return this;
        }
        
        /**
         * The keys are "errCode" and "errMsg"; a field not set through its setter is passed as
         * null.
         */
        @NotNull
        public ApiContext toMap() {
            ApiContext apiContext = new ApiContext();
            apiContext.put("errCode",errCode);
            apiContext.put("errMsg",errMsg);
            return apiContext;
        }
    }
    
    public ErrorResultApi(@NotNull AdHost host, @NotNull ApiInfoEntity apiInfoEntity) {
        super(host, apiInfoEntity);
    }

    public AdHost host() {
        return getApiRuntime();
    }

    /**
     * Delegates to the inherited apiHandleError, so the error takes the form the handler base
     * uses.
     */
    public ApiResult makeErrorResult(Throwable throwable) {
        return apiHandleError(throwable);
    }
}
