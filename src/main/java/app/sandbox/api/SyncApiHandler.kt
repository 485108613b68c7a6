/*
 * Base for APIs that produce their result synchronously. Subclasses implement invokeApi, and
 * invoke wraps the returned ApiResult as a completed invoke result. Any throwable is reported to
 * analytics when the runtime is an ApiContext2, then logged and passed to apiHandleError.
 */
package app.sandbox.api

import android.provider.Settings
import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiInvokeResult
import app.api.info.ApiResult
import app.logging.Log2
import org.json.JSONException
import java.io.IOException

abstract class SyncApiHandler(currentApiRuntime: AdHost, apiInfoEntity: ApiInfoEntity) : ApiHandler2(currentApiRuntime, apiInfoEntity) {
    override fun invoke(apiInvokeInfo: ApiInvokeInfo): ApiInvokeResult {
        val result = try {
            invokeApi(apiInvokeInfo)
        } catch (throwable: Throwable) {
            if (apiRuntime is ApiContext2) {
                Analytics.reportException((apiRuntime as ApiContext2).appInfo, "apiInvokeException", throwable)
            }
            Log2.logErrorAndThrow(TAG, "handleApi exception api:", apiName, throwable)
            apiHandleError(throwable)
        }

        // Whatever the try expression yields is wrapped with the flag true.
        return ApiInvokeResult(true, result)
    }

    @Throws(Settings.SettingNotFoundException::class, IOException::class, JSONException::class)
    abstract fun invokeApi(apiInvokeInfo: ApiInvokeInfo): ApiResult

    override fun setInvokeInfo(apiInvokeInfo: ApiInvokeInfo) {
        // ignore
    }

    /**
     * Builds a success result for this API; the optional argument is passed on to createOk and
     * defaults to null.
     */
    fun makeOkResult(eb: ApiContext? = null): ApiResult {
        return ApiResult.ApiResultBuilder.ApiErrorFactory.createOk(apiName, eb).build()
    }

    companion object {
        private const val TAG = "AbsSyncApiHandler"
    }
}
