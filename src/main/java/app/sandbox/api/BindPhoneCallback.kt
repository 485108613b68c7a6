package app.sandbox.api

/**
 * The host login's answer to a bound phone number lookup, handed on to the listener.
 */
class BindPhoneCallback(
    val plugin: PhoneNumberApi,
    private val listener: ResultCallback3<PhoneNumberApi.EncryptedPhoneNumberInfo, PhoneNumberFailType>,
    val hint: Boolean
) {
    fun onResult(result: Result<PhoneNumberApi.EncryptedPhoneNumberInfo, PhoneNumberFailType>) {
        listener.onResult(result)
    }
}
