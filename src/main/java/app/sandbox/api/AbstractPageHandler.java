/*
 * Turns an API call into page arguments before any subclass sees it: url and referer must be
 * strings, while x, y, width and height are optional integers. handleApi builds PageArgs first. If
 * parsing recorded an error, it publishes that error as the callback result and returns. Otherwise
 * it passes the parsed arguments and the original invocation to handleRequest.
 */
package app.sandbox.api;

import app.api.info.ApiInfoEntity;
import app.api.info.ApiInvokeInfo;
import app.api.info.ApiResult;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class AbstractPageHandler extends AsyncApiHandler {

    public abstract void handleRequest(@NotNull PageArgs args, @NotNull ApiInvokeInfo apiInvokeInfo);

    /**
     * Final, so every subclass goes through argument parsing; a subclass only implements
     * handleRequest, which runs only when no error was recorded.
     */
    @Override
    public final void handleApi(@NotNull ApiInvokeInfo apiInvokeInfo) {
        PageArgs args = new PageArgs(apiInvokeInfo);
        if (args.error != null) {
            publishCallback(args.error);
            return;

        }
        handleRequest(args, apiInvokeInfo);
    }

    /**
     * An inner class, so each instance is tied to its handler; every field is final except error,
     * which is written while parsing.
     */
    public final class PageArgs {
        public final String url;
        public final String referer;
        public final Integer x;
        public final Integer y;
        public final Integer width;
        public final Integer height;
        @Nullable
        public ApiResult error;

        public PageArgs(@NotNull ApiInvokeInfo apiInvokeInfo) {
            final String apiName = apiInvokeInfo.getApiName();
            Object value;

            {
                value = apiInvokeInfo.getParam("url", String.class);
                if (value instanceof String) {
                    url = (String) value;
                } else {
                    // A null value reports the parameter as missing, and any other non-String
                    // value reports it as the wrong type.
                    error = (value == null) ? ApiHandler2.ParamErrors.missingParam(apiName, "url") : ApiHandler2.ParamErrors.wrongParamType(apiName, "url", "String");
                    url = null;
                }
            }

            {
                value = apiInvokeInfo.getParam("referer", String.class);
                if (value instanceof String) {
                    referer = (String) value;
                } else {
                    // Assigned after the url check, so when both url and referer fail, the referer
                    // error is the one published.
                    error = (value == null) ? ApiHandler2.ParamErrors.missingParam(apiName, "referer") : ApiHandler2.ParamErrors.wrongParamType(apiName, "referer", "String");
                    referer = null;
                }
            }

            {
                value = apiInvokeInfo.getParam("x", Integer.class);
                if (value instanceof Integer) {
                    x = (Integer) value;
                } else {
                    // A missing or non-Integer coordinate falls back to 0 instead of failing; the
                    // same holds for y, width and height.
                    x = 0;
                }
            }

            {
                value = apiInvokeInfo.getParam("y", Integer.class);
                if (value instanceof Integer) {
                    y = (Integer) value;
                } else {
                    y = 0;
                }
            }

            {
                value = apiInvokeInfo.getParam("width", Integer.class);
                if (value instanceof Integer) {
                    width = (Integer) value;
                } else {
                    width = 0;
                }
            }

            {
                value = apiInvokeInfo.getParam("height", Integer.class);
                if (value instanceof Integer) {
                    height = (Integer) value;
                } else {
                    height = 0;
                }
            }

        }
    }

    public AbstractPageHandler(@NotNull AdHost host, @NotNull ApiInfoEntity infoEntity) {
        super(host, infoEntity);
    }
}
