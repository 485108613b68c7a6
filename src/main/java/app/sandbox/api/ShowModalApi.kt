/*
 * Validates a modal request and shows it through DialogManager, running onModalConfirmed on the
 * executor once the dialog reports any result.
 */
package app.sandbox.api

import android.text.TextUtils
import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import org.json.JSONObject

class ShowModalApi : BaseModalApi {
    public constructor(sandboxAppApiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity) : super(sandboxAppApiRuntime, apiInfoEntity) {
    }

    override fun handleRequestResult(modalParamParser: ModalParamParser, apiInvokeInfo: ApiInvokeInfo) {
        if (modalParamParser.cmd == null || 100 != modalParamParser.cmd) {
            buildIllegalParam("cmd")
            return
        }
        // optInt's -1 default doubles as the missing marker, so an explicit code of -1 is rejected
        // too; when both fields are bad, extra.code is the one reported.
        val code = modalParamParser.extra.optInt("code", -1)
        val message = modalParamParser.extra.optString("message", "")
        if (-1 == code || TextUtils.isEmpty(message)) {
            buildIllegalParam(if (-1 == code) "extra.code" else "extra.message")
            return
        }
        // The flag passed to showModal is true only for code -15098.
        val isForbidden = code == -15098
        DialogManager.getInstance().showModal(message, isForbidden, object : ModalCallback {
            override fun onResult(id: Int, data: JSONObject?) {
                execute(object : Task {
                    override fun run() {
                        onModalConfirmed()
                    }
                }, executor, true)
            }
        })
    }
}
