package app.sandbox.api

/**
 * Each lookup reports through a typed callback instead of returning a value.
 */
interface PhoneNumberApi {
    data class EncryptedPhoneNumberInfo(val iv: String, val encryptedData: String)
    data class LocalPhoneNumber(val phoneMask : String, val code : Int)
    data class LocalPhoneNumberToken(val verifyToken: String, val from : String, val code : Int)

    /**
     * Only this lookup takes the hint flag and a separate PhoneNumberFailType callback type.
     */
    fun getEncryptedPhoneNumber(hint : Boolean, callback : ResultCallback3<EncryptedPhoneNumberInfo, PhoneNumberFailType>)

    fun getLocalPhoneNumber(callback : ResultCallback4<LocalPhoneNumber>)

    fun getPhoneNumberToken(callback : ResultCallback4<LocalPhoneNumberToken>)
}
