/*
 * Base for API handlers that turn an ApiInvokeInfo into a ParsedRequest before any subclass logic
 * runs. handleApi is final and is the single entry point: it parses the request, publishes a
 * response the request already carries through publishCallback, and only otherwise calls the
 * subclass's handleRequest with both the parsed request and the raw info.
 */
package app.sandbox.api;

import app.api.info.ApiInfoEntity;
import app.api.info.ApiInvokeInfo;
import app.api.info.ApiResult;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class AbstractRequestHandler extends ApiResponder {
    public abstract void handleRequest(@NotNull ParsedRequest request, @NotNull ApiInvokeInfo bdpInfo);

    public AbstractRequestHandler(@NotNull SandboxAppApiRuntime sandboxAppApiRuntime, @NotNull ApiInfoEntity bdpTask) {
        super(sandboxAppApiRuntime, bdpTask);
    }

    public AdHost getRuntime() {
        return getApiRuntime();
    }

    @Override
    public final void handleApi(@NotNull ApiInvokeInfo bdpInfo) {
        ParsedRequest request = new ParsedRequest(bdpInfo);
        // A non-null response short-circuits the subclass, so handleRequest never sees that call.
        if (ParsedRequest.getResponse(request) != null) {
            publishCallback(ParsedRequest.getResponse(request));
        } else {
            handleRequest(request, bdpInfo);
        }
    }

    public final class ParsedRequest {
        @NotNull
        public final String value;
        @Nullable
        public ApiResult response;

        public ParsedRequest(@NotNull ApiInvokeInfo bdpInfo) {
            bdpInfo.getApiName();
            // The "value" parameter is kept only when it is a String; a missing or differently
            // typed value becomes "", so value is never null.
            Object param = bdpInfo.getParam("value", String.class);
            if (param instanceof String) {
                this.value = (String) param;
            } else {
                this.value = "";
            }
        }

        public static ApiResult getResponse(ParsedRequest request) {
            return request.response;
        }
    }
}
