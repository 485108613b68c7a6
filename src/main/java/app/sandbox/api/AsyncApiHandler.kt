/*
 * Runs an API off the calling thread. invoke stores the call's info and schedules handleApi, and
 * every answer a subclass sends, whether success or failure, goes back through publishCallback
 * using that stored info. If handleApi throws, the Throwable is reported to analytics when the
 * runtime is an ApiContext2, and is then turned into an error callback, so the caller still gets
 * an answer. Subclasses implement handleApi and finish each call with one of the send or fail
 * helpers.
 */
package app.sandbox.api

import androidx.annotation.AnyThread
import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiInvokeResult
import app.api.info.ApiResult
import app.logging.Log2
import org.json.JSONException

/**
 * Async Api Handler
 */
abstract class AsyncApiHandler(currentApiRuntime: AdHost, apiInfoEntity: ApiInfoEntity) : ApiHandler2(currentApiRuntime, apiInfoEntity) {

    /**
     * Set by invoke or setInvokeInfo. publishCallback dereferences it with !!, so sending before
     * either has run throws.
     */
    private var invokeInfo: ApiInvokeInfo? = null

    override fun invoke(apiInvokeInfo: ApiInvokeInfo): ApiInvokeResult {
        invokeInfo = apiInvokeInfo
        // scheduleRunnable reports whether the task was accepted; handleApi runs later, not inside
        // this call.
        val invoker = apiInvokeInfo.scheduleRunnable(object : Runnable {
            override fun run() {
                try {
                    handleApi(apiInvokeInfo)
                } catch (t: Throwable) {
                    if (apiRuntime is ApiContext2) {
                        Analytics.reportException(
                                (apiRuntime as ApiContext2).appInfo,
                                "apiInvokeException",
                                t)
                    }
                    publishCallback(apiHandleError(t))
                    Log2.logErrorAndThrow("AbsAsyncApiHandler", "handleApi exception api:", apiName, t)
                }
            }
        })
        // OK only means the task was scheduled; the API's real outcome arrives later as a
        // callback.
        if (invoker) {
            return ApiInvokeResult.OK
        }
        Log2.logErrorAndThrow("AbsAsyncApiHandler", "invoke async Api handler failed，apiInvokeInfo:", apiInvokeInfo)
        return ApiInvokeResult.FAIL
    }

    override fun setInvokeInfo(apiInvokeInfo: ApiInvokeInfo) {
        invokeInfo = apiInvokeInfo
    }

    @AnyThread
    fun publishCallback(apiCallbackData: ApiResult) {
        // A false return means the result was not delivered, and it is passed on to
        // Log2.logErrorAndThrow together with the invoke info.
        if (!invokeInfo!!.sendCallback(apiCallbackData)) {
            Log2.logErrorAndThrow("AbsAsyncApiHandler", "invoke async Api callback failed，apiInvokeInfo:", invokeInfo)
        }
    }

    /**
     * handle api
     * @param apiInvokeInfo invoke info
     */
    @Throws(JSONException::class)
    abstract fun handleApi(apiInvokeInfo: ApiInvokeInfo)

    /**
     * api调用失败，给出自定义的错误消息
     * @param extraMsg 错误消息
     */
    fun failWithMessage(extraMsg: String) {
        publishCallback(apiMessageError(extraMsg))
    }

    /**
     * api调用失败
     * @param method 方法
     */
    fun failWithMethod(method: String) {
        // A fresh Throwable fills apiMethodError's parameter and carries no failure of its own.
        publishCallback(apiMethodError(method, Throwable()))
    }

    /**
     * api 调用成功
     */
    @AnyThread
    fun sendSuccess() {
        val apiCallbackData = ApiResult.ApiResultBuilder.succeed(apiName).build()
        publishCallback(apiCallbackData)
    }

    /** The user refused the mini-app a permission the API needs. */
    fun onAppPermissionDenied() = publishCallback(buildUserAuthDenyResult())

    /** The phone refused the app an Android permission the API needs. */
    fun onSystemPermissionDenied() = publishCallback(buildSystemAuthDenyResult())

    /** The ok answer, with no data. */
    fun buildOkResult(): ApiResult = ApiResult.ApiResultBuilder.succeed(apiName).build()

    /**
     * 发送不带数据的回调
     */
    @AnyThread
    fun sendEmpty() {
        // Unlike sendSuccess, this builds the result with succeedWithData and null data.
        val apiCallbackData = ApiResult.ApiResultBuilder.succeedWithData(apiName, null).build()
        publishCallback(apiCallbackData)
    }

    @AnyThread
    fun sendCallbackWithData(apiContext: ApiContext?) {
        val apiCallbackData = ApiResult.ApiResultBuilder.succeedWithData(apiName, apiContext).build()
        publishCallback(apiCallbackData)
    }
}
