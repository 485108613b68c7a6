/*
 * Responder for calls that carry a required "KVDataList" array. KvDataParams validates it,
 * handleApi publishes any validation error, and only a valid array reaches the subclass's execute.
 */
package app.sandbox.api;

import app.api.info.ApiInfoEntity;
import app.api.info.ApiInvokeInfo;
import app.api.info.ApiResult;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;

public abstract class KvDataApi extends ApiResponder {
    public final class KvDataParams {
        @NotNull public final JSONArray kvDataList;
        @Nullable public ApiResult result;

        public KvDataParams(@NotNull ApiInvokeInfo apiInvokeInfo) {
            Object obj;
            String api = apiInvokeInfo.getApiName();
            // Assigns and type-checks in one step, and keeps a JSONArray as it is.
            if ((obj = apiInvokeInfo.getParam("KVDataList", JSONArray.class)) instanceof JSONArray) {
                this.kvDataList = (JSONArray)obj;
            } else {
                // A missing parameter and one of the wrong type give different error results. In
                // both cases kvDataList is null, which is why execute is skipped whenever result
                // is set.
                if (obj == null) {
                    result = ParamErrors.missingParam(api, "KVDataList");
                } else {
                    result = ParamErrors.wrongParamType(api, "KVDataList", "JSONArray");
                } this.kvDataList = null;
            }
        }
    }

    public abstract void execute(@NotNull KvDataParams params, @NotNull ApiInvokeInfo apiInvokeInfo);

    public KvDataApi(@NotNull AdHost host, @NotNull ApiInfoEntity apiInfoEntity) {
        super(host, apiInfoEntity);
    }

    @Override
    public final void handleApi(@NotNull ApiInvokeInfo apiInvokeInfo) {
        KvDataParams params = new KvDataParams(apiInvokeInfo);
        if (params.result != null) {
            publishCallback(params.result);
            return;
        }
        execute(params, apiInvokeInfo);
    }
}
