package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo

/**
 * Base of the mini-app runtime's showModal: reads the modal's texts and colours and hands them to
 * showModal. The answer carries confirm and cancel.
 */
abstract class ModalApiBase(runtime: AdHost, apiInfoEntity: ApiInfoEntity) : DialogApiHandler(runtime, apiInfoEntity) {
    abstract fun showModal(paramParser: ModalParser, apiInvokeInfo: ApiInvokeInfo)

    final override fun handleApi(apiInvokeInfo: ApiInvokeInfo) = showModal(ModalParser(apiInvokeInfo), apiInvokeInfo)

    /** The texts and colours are optional Strings; showCancel is read as it comes (a number or a boolean). */
    class ModalParser(apiInvokeInfo: ApiInvokeInfo) {
        val showCancel: Any? = apiInvokeInfo.getParam("showCancel", Any::class.java)
        val title = apiInvokeInfo.getParam("title", String::class.java) as? String
        val content = apiInvokeInfo.getParam("content", String::class.java) as? String
        val confirmText = apiInvokeInfo.getParam("confirmText", String::class.java) as? String
        val confirmColor = apiInvokeInfo.getParam("confirmColor", String::class.java) as? String
        val cancelText = apiInvokeInfo.getParam("cancelText", String::class.java) as? String
        val cancelColor = apiInvokeInfo.getParam("cancelColor", String::class.java) as? String
    }

    class ModalResult private constructor() {
        private val result = ApiContext()

        fun setConfirm(confirm: Boolean) = result.put("confirm", confirm)

        fun setCancel(cancel: Boolean) = result.put("cancel", cancel)

        fun build(): ApiContext = result

        companion object {
            @JvmStatic
            fun create() = ModalResult()
        }
    }
}
