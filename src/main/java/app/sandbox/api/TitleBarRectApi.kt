/*
 * Computes the menu capsule's bounding box for the API result. It reads capsule sizes from
 * resources, and widens the capsule by half when the top window's title bar shows a custom button.
 * It places the capsule below an optional app-configured offset and against the right screen
 * margin. It then converts the edges from pixels to dip and reports them with width and height.
 */
package app.sandbox.api

import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult
import app.common.util.DeviceUtils
import app.runtime.AppHolder
import app.runtime.AppLogger
import app.lib.runtime.AppRuntime
import app.runtime.util.UIUtils
import com.tt.miniapp.R

class TitleBarRectApi (sandboxAppApiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity) : AbsMenuButtonRectApi(sandboxAppApiRuntime, apiInfoEntity) {
    override fun computeCapsuleRect(apiInvokeInfo: ApiInvokeInfo): ApiResult {
        // the title bar service has to be the default implementation
        getAppContext().getService(TitleBarService::class.java) as TitleBarServiceImpl
        val context: Context = AppRuntime.getInst().getApplicationContext()
        val resources: Resources = context.getResources()
        val parentHeight = resources.getDimensionPixelSize(R.dimen.microapp_m_capsule_parent_height)
        val capsuleHeight = resources.getDimensionPixelSize(R.dimen.microapp_m_capsule_height)
        // The base width is two button widths; for example, 40px buttons give 80px, or 120px once
        // the custom-button factor is applied.
        var capsuleWidth: Int = resources.getDimensionPixelSize(R.dimen.microapp_m_capsule_button_width) * 2
        try {
            val appWindow = AppRuntime.getInst().getWindowManager().getTopWindow()
            // The title bar is fetched again and cast; a top window without this TitleBar type
            // keeps the base width.
            if (appWindow != null && appWindow.getTitleBar() is TitleBar) {
                val titleBar = appWindow.getTitleBar() as TitleBar?
                if (titleBar != null && titleBar.isCustomButtonEnabled() && titleBar.isCustomButtonVisible()) {
                    capsuleWidth = (capsuleWidth * 1.5).toInt()
                }
            }
        } catch (e: Exception) {
            // Any failure while reading the title bar keeps the base width and is only logged.
            AppLogger.debug("TitleBarServiceImpl", "get titlebar button state failed: ", e)
        }
        val marginRight: Int = resources.getDimensionPixelSize(R.dimen.microapp_m_capsule_margin_right)
        // top of the capsule, centered inside its parent bar
        val capsuleTop = (UIUtils.dip2Px(
            context, if (AppHolder.getInstance().getAppInfo().hasCapsuleOffset()) AppHolder.getInstance().getAppInfo().capsuleOffset else 0
        ) + (parentHeight - capsuleHeight) / 2)
        // right edge of the capsule
        val capsuleRight = DeviceUtils.getScreenWidth(context) - marginRight
        // Edges are computed in pixels and then converted to dip. With offset 0, a 48px parent and
        // a 32px capsule, the top is 0 + 8 = 8px.
        val rect =
            Rect(UIUtils.px2Dip(context, capsuleRight - capsuleWidth), UIUtils.px2Dip(context, capsuleTop), UIUtils.px2Dip(context, capsuleRight), UIUtils.px2Dip(context, capsuleHeight + capsuleTop))
        val result: AbsMenuButtonRectApi.ResultBuilder = AbsMenuButtonRectApi.ResultBuilder.create()
        result.left(rect.left)
        result.top(rect.top)
        result.right(rect.right)
        result.bottom(rect.bottom)
        // Width and height are taken from the converted dip edges, not converted from the pixel
        // sizes.
        result.width(rect.right - rect.left)
        result.height(rect.bottom - rect.top)
        return buildResult(result.build())
    }
}
