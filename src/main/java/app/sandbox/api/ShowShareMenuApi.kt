/*
 * Records whether the share menu is hidden and always replies with an empty result. The call name
 * decides the value: "showShareMenu" stores false and any other name stores true. Games key the
 * flag by app id and other apps by the current page, and an empty page stores nothing.
 */
package app.sandbox.api

import android.text.TextUtils
import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.logging.Log2
import app.platform.runtime.AppContext
import java.util.Objects

class ShowShareMenuApi(apiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity) :
    AsyncApiHandler(apiRuntime, apiInfoEntity) {

    override fun handleApi(apiInvokeInfo: ApiInvokeInfo) {
        val api = apiRuntime.getService(TitleBarService::class.java)
        val show = TextUtils.equals(apiName, "showShareMenu")
        // Throws ClassCastException unless the title bar service is a TitleBarServiceImpl; the
        // service is not called otherwise.
        Objects.requireNonNull(api as TitleBarServiceImpl)
        val appContext = AppContext.getInst()
        // per-page flags marking the share menu as hidden
        val hiddenStates = appContext.shareMenuHiddenStates
        val appInfo = appContext
        val page: String?
        if (appInfo.isGame) {
            page = appInfo.appId
            hiddenStates.put(page, !show)
        } else {
            page = appContext.currentPage
            Log2.logInfo("TitleBarServiceImpl", "setShareMenuVisibility currentPage:", page)
            if (!TextUtils.isEmpty(page)) {
                hiddenStates.put(page, !show)
            }
        }

        sendEmpty()
    }
}
