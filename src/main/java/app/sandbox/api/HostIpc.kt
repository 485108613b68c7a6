package app.sandbox.api

import app.miniapp.base.ipc.data.IpcData
import app.plugin.manager.PluginManager
import com.umeng.umverify.UMVerifyHelper
import com.umeng.umverify.listener.UMPreLoginResultListener
import com.umeng.umverify.listener.UMTokenResultListener
import com.umeng.umverify.model.UMTokenRet
import org.json.JSONObject

/**
 * Calls into the host app by method name; the answer comes as {"jsonData": {...}} to the
 * callback. The host answers "getLocalPhoneNumberToken" with the one-tap verification's token for
 * the phone's number and the carrier it is from; a method the host doesn't serve fails the call.
 */
object HostIpc {
    @JvmStatic
    fun callHost(method: String, data: IpcData?, callback: IpcCallback) {
        val context = PluginManager.getInstance().getService(ActivityProvider::class.java)?.context
        if (method != "getLocalPhoneNumberToken" || context == null) {
            callback.onFailure()
            return
        }
        var from = ""
        val verify = UMVerifyHelper.getInstance(context, object : UMTokenResultListener {
            override fun onTokenSuccess(ret: String) {
                answer(UMTokenRet.fromJson(ret).token, ret)
            }

            override fun onTokenFailed(ret: String) {
                answer("", ret)
            }

            // The verification's code "600000" is a token; any other code is the host's answer.
            private fun answer(token: String, ret: String) {
                val code = UMTokenRet.fromJson(ret).code
                val json = JSONObject()
                    .put("verifyToken", token)
                    .put("from", from)
                    .put("code", if (code == "600000") 0 else code.toInt())
                callback.onCallback(IpcData(JSONObject().put("jsonData", json)))
            }
        })
        verify.accelerateLoginPage(5000, object : UMPreLoginResultListener {
            override fun onTokenSuccess(vendor: String) {
                from = vendor
            }

            override fun onTokenFailed(vendor: String, ret: String) {
            }
        })
        verify.getLoginToken(context, 5000)
    }
}
