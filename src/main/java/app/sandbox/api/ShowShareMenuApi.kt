package app.sandbox.api

import android.text.TextUtils
import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.core.base.AppContext
import app.core.common.AppInfoHolder
import app.core.common.Logger2
import java.util.Objects

class ShowShareMenuApi(apiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity) :
    AsyncApiHandler(apiRuntime, apiInfoEntity) {

    override fun handleApi(apiInvokeInfo: ApiInvokeInfo) {
        val api = runtime.getService(TitleBarService::class.java)
        // Only showShareMenu shows the menu; any other API name routed here hides it.
        val show = TextUtils.equals(apiName, "showShareMenu")
        // Throws ClassCastException if another title bar implementation is registered.
        Objects.requireNonNull(api as TitleBarServiceImpl)
        val appContext = AppContext.getInstance()
        // per-page flags marking the share menu as hidden
        val hiddenStates = appContext.shareMenuHiddenStates
        val appInfo = AppInfoHolder.get().appInfo
        val page: String?
        if (appInfo.isGame) {
            page = appInfo.appId
            hiddenStates.put(page, !show)
        } else {
            page = appContext.currentPage
            Logger2.i("TitleBarServiceImpl", "setShareMenuVisibility currentPage:", page)
            if (!TextUtils.isEmpty(page)) {
                hiddenStates.put(page, !show)
            }
        }

        sendEmpty()
    }
}
