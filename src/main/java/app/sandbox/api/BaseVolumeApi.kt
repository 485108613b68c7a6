/*
 * handleApi is final, so every call goes to registerVolumeCallback; a success carries the data
 * from VolumeResultBuilder through callbackOk.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult

/**
 * Base of getVolumeControlStream: the subclass asks the VolumeService and answers through the
 * callbacks here.
 */
abstract class BaseVolumeApi(apiRuntime: AdHost, apiInfoEntity: ApiInfoEntity) :
    AsyncApiHandler(apiRuntime, apiInfoEntity) {

    val appContext: AdHost
        get() = apiRuntime

    abstract fun registerVolumeCallback(apiInvokeInfo: ApiInvokeInfo)

    final override fun handleApi(apiInvokeInfo: ApiInvokeInfo) = registerVolumeCallback(apiInvokeInfo)

    fun callbackOk(data: ApiContext) = sendCallbackWithData(data)

    fun callbackResult(result: ApiResult) = publishCallback(result)

    /**
     * Only builds the ApiResult for the throwable; callbackResult is the method here that
     * publishes a result.
     */
    fun buildErrorResult(e: Throwable): ApiResult = apiHandleError(e)

    fun callbackFail(extraMsg: String) = failWithMessage(extraMsg)

    /**
     * For api "getVolume" the message reads "getVolume is not supported in app".
     */
    fun callbackUnsupported(api: String) = failWithMessage("$api is not supported in app")

    class VolumeResultBuilder private constructor() {
        private val data = ApiContext()

        fun setVolume(volume: Int) = apply { data.put("volume", volume) }

        // Returns the same object setVolume wrote to, not a copy.
        fun build(): ApiContext = data

        companion object {
            @JvmStatic
            fun create() = VolumeResultBuilder()
        }
    }
}
