/*
 * invokeApi is final and hands every call to the subclass's handleApi, whose ApiResult is the
 * answer; TimingBuilder makes the data for it.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult
import org.json.JSONArray

/**
 * Base of getPerformanceTimingSync: it answers at once with {"performanceTiming": [...]}.
 */
abstract class BaseTimingApi(apiRuntime: AdHost, apiInfoEntity: ApiInfoEntity) :
    SyncApiHandler(apiRuntime, apiInfoEntity) {

    abstract fun handleApi(apiInvokeInfo: ApiInvokeInfo): ApiResult

    final override fun invokeApi(apiInvokeInfo: ApiInvokeInfo): ApiResult = handleApi(apiInvokeInfo)

    class TimingBuilder {
        private var performanceTiming: JSONArray? = null

        fun setPerformanceTiming(performanceTiming: JSONArray) = apply { this.performanceTiming = performanceTiming }

        // Builds a new ApiContext on each call from the array last set, so one builder can build
        // more than once.
        fun build(): ApiContext = ApiContext().put("performanceTiming", performanceTiming)

        companion object {
            @JvmStatic
            fun create() = TimingBuilder()
        }
    }
}
