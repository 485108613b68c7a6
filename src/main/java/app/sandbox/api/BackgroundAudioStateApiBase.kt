/*
 * handleApi is final and only forwards to handle, so subclasses answer getBgAudioState through
 * handle. ResultBuilder puts duration, currentTime, bufferedTime, src and status, each under its
 * own key, into one ApiContext.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo

/**
 * Base of getBgAudioState: handle answers with the state that ResultBuilder builds.
 */
abstract class BackgroundAudioStateApiBase(runtime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity) :
    AsyncApiHandler(runtime, apiInfoEntity) {

    abstract fun handle(apiInvokeInfo: ApiInvokeInfo)

    final override fun handleApi(apiInvokeInfo: ApiInvokeInfo) = handle(apiInvokeInfo)

    /**
     * The private constructor makes create the only way to get a builder. build returns the
     * builder's own context, not a copy.
     */
    class ResultBuilder private constructor() {
        private val data = ApiContext()

        fun setDuration(duration: Int) = apply { data.put("duration", duration) }
        fun setCurrentTime(currentTime: Int) = apply { data.put("currentTime", currentTime) }
        fun setBufferedTime(bufferedTime: Int) = apply { data.put("bufferedTime", bufferedTime) }
        fun setSrc(src: String) = apply { data.put("src", src) }
        fun setStatus(status: String) = apply { data.put("status", status) }
        fun build(): ApiContext = data

        companion object {
            @JvmStatic
            fun create() = ResultBuilder()
        }
    }
}
