/*
 * Base for an asynchronous order-query API handler that checks the out_order_no parameter before
 * any subclass code runs. handleApi builds an OrderContext. If validation produced an error
 * result, that result is published straight back; otherwise the subclass's handleOrder does the
 * work. OrderCodeParams is a chained builder for the response code.
 */
package app.sandbox.api;

import app.api.info.ApiInfoEntity;
import app.api.info.ApiInvokeInfo;
import app.api.info.ApiResult;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 查询支付结果
 */
public abstract class OrderQueryTask extends AsyncApiHandler {
    public OrderQueryTask(@NotNull AdHost host, @NotNull ApiInfoEntity apiRuntimeInfo) {
        super(host, apiRuntimeInfo);
    }

    public static final class OrderCodeParams {
        @NotNull
        public Integer code;

        @NotNull
        public static OrderQueryTask.OrderCodeParams create() {
            return new OrderQueryTask.OrderCodeParams();
        }

        @NotNull
        public ApiContext toJson() {
            ApiContext apiContext = new ApiContext();
            apiContext.put("code", code);
            return apiContext;
        }

        @NotNull
        public OrderQueryTask.OrderCodeParams setCode(@NotNull Integer code) {
            this.code = code;
            return this;
        }
    }

    @Override
    public final void handleApi(@NotNull ApiInvokeInfo invokeInfo) {
        OrderContext ctx = new OrderContext(invokeInfo);
        if (ctx.getResult() != null) {
            // Validation failures end the call here, so handleOrder never sees a missing or
            // mistyped order number.
            publishCallback(ctx.getResult());
        } else {
            handleOrder(ctx, invokeInfo);
        }
    }

    /**
     * handleApi publishes nothing after this returns, so the subclass must deliver any result
     * itself.
     */
    public abstract void handleOrder(@NotNull OrderContext ctx, @NotNull ApiInvokeInfo invokeInfo);

    public final class OrderContext {
        @Nullable
        public ApiResult result;

        /**
         * Sets result to a missing-parameter error when out_order_no is absent, and to a
         * wrong-type error when it is not a String; a String leaves result null.
         */
        public OrderContext(@NotNull ApiInvokeInfo invokeInfo) {
            String apiName = invokeInfo.getApiName();
            Object param_out_order_no = invokeInfo.getParam("out_order_no",String.class);
            String out_order_no = null;
            if (param_out_order_no instanceof String) {
                out_order_no = (java.lang.String) param_out_order_no;
            } else if (param_out_order_no == null) {
                String param_out_order_no_str = "out_order_no";
                result = ApiHandler2.ParamErrors.missingParam(apiName,param_out_order_no_str);
            } else {
                String param_out_order_no_str = "out_order_no";
                String expect_param_out_order_no_type = "String";
                result = ApiHandler2.ParamErrors.wrongParamType(apiName,param_out_order_no_str,expect_param_out_order_no_type);
            }
        }

        @Nullable
        public final ApiResult getResult() {
            return result;
        }
    }
}
