package app.sandbox.api

/**
 * The data of an onLoadSubPackageTaskStateChange event: the state ("success", "progressUpdate",
 * "fail"), the sub-package's name, the code, and the progress or the error.
 */
class SubPackageEventBuilder private constructor() {
    private val data = ApiContext()

    fun setEvent(event: String) = apply { data.put("state", event) }

    fun setName(name: String?) = apply { data.put("name", name) }

    fun setCode(code: Int) = apply { data.put("code", code) }

    fun setProgress(progress: Int) = apply { data.put("progress", progress) }

    fun setTotal(total: Long) = apply { data.put("totalBytesExpectedToWrite", total) }

    fun setLoaded(loaded: Long) = apply { data.put("totalBytesWritten", loaded) }

    fun setError(error: String) = apply { data.put("errMsg", error) }

    fun build(): ApiContext = data

    companion object {
        @JvmStatic
        fun create() = SubPackageEventBuilder()
    }
}
