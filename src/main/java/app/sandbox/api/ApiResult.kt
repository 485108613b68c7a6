package app.sandbox.api

/**
 * Whether the host's UI service took a dialog of the mini-app runtime's UI handlers (ModalApi,
 * ActionSheetApi2): ok, or failed with a message.
 */
class ApiResult private constructor(val message: String?) {
    val isOk: Boolean
        get() = message == null

    companion object {
        @JvmStatic
        fun success() = ApiResult(null)

        @JvmStatic
        fun fail(message: String) = ApiResult(message)
    }
}
