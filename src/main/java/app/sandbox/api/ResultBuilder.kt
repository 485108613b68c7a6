package app.sandbox.api

/**
 * The data of a page-route answer: its code (0 done, 1 not done).
 */
class ResultBuilder private constructor() {
    private var code = 0

    fun setCode(code: Int): ResultBuilder = apply { this.code = code }

    fun build(): ApiContext = ApiContext().put("code", code)

    companion object {
        @JvmStatic
        fun create(): ResultBuilder = ResultBuilder()
    }
}
