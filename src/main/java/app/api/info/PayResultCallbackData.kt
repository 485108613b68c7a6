package app.api.info

/**
 * The answer of a payment: whether it was paid, or cancelled, and the message of a failure.
 */
class PayResultCallbackData(val isCancel: Boolean, val success: Boolean) {
    private var message: String? = null

    fun setMessage(message: String?) {
        this.message = message
    }

    fun toApiResult(apiName: String): ApiResult =
        if (success) ApiResult.ApiResultBuilder.succeed(apiName).build()
        else ApiResult.ApiResultBuilder.ApiErrorFactory.createError(apiName, message ?: if (isCancel) "cancel" else "", 0).build()
}
