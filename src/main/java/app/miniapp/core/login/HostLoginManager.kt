package app.miniapp.core.login

import android.util.Base64
import app.plugin.manager.PluginManager
import app.sandbox.api.AccountService
import app.sandbox.api.BindPhoneCallback
import app.sandbox.api.PhoneNumberApi
import app.sandbox.api.PhoneNumberFailType
import app.sandbox.api.Result
import org.json.JSONObject
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * The host's login as the runtime asks it for the phone number bound to the user's account
 * (AccountService): it gives {"phoneNumber": ...} encrypted for the mini-app, AES-CBC with the MD5
 * of the user's session as the key and a random iv, both in Base64.
 */
object HostLoginManager {
    @JvmStatic
    fun getBindPhoneNumber(bind: Boolean, hint: Boolean, callback: BindPhoneCallback) {
        val user = PluginManager.getInstance().getService(AccountService::class.java)?.userInfo
        callback.onResult(
            when {
                user == null || !user.isLogin -> Result.ofCustomError(PhoneNumberFailType.NOT_LOGIN)
                user.phoneNum.isNullOrEmpty() -> Result.ofCustomError(PhoneNumberFailType.NOT_BIND_PHONE_NUMBER)
                else -> Result.ofSuccess(encrypt(user.phoneNum, user.sessionId))
            }
        )
    }

    private fun encrypt(phoneNumber: String, session: String): PhoneNumberApi.EncryptedPhoneNumberInfo {
        val iv = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val key = SecretKeySpec(MessageDigest.getInstance("MD5").digest(session.toByteArray()), "AES")
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, key, IvParameterSpec(iv))
        val data = cipher.doFinal(JSONObject().put("phoneNumber", phoneNumber).toString().toByteArray())
        return PhoneNumberApi.EncryptedPhoneNumberInfo(
            Base64.encodeToString(iv, Base64.NO_WRAP),
            Base64.encodeToString(data, Base64.NO_WRAP)
        )
    }
}
