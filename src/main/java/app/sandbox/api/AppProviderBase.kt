package app.sandbox.api

import app.host.common.entity.PreLoadAppEntity
import com.tt.miniapphost.appbase.listener.MiniAppPreloadListCheckListener

/**
 * A platform module (PreloadService) in the terms of an app type's provider: the tech types it
 * supports, preloading their apps' info and opening one into a controller.
 */
abstract class AppProviderBase : PreloadService {
    abstract fun findSupportedTypes(): Array<String>

    abstract fun preloadMiniAppInfo(
        appList: MutableList<PreLoadAppEntity>?,
        generalParamsMap: MutableMap<String, String>?,
        listener: MiniAppPreloadListCheckListener?
    )

    abstract fun openApp(schema: String?, pushParams: ParamMap?, statusListener: StatusListener?): CardController?

    /** Sorted, as Bdp searches them. */
    override fun getNames(): Array<String> = findSupportedTypes().sortedArray()

    override fun open(schema: String?, params: ParamMap?, listener: StatusListener?): AppHandle? =
        openApp(schema, params, listener)

    override fun preload(loads: MutableList<PreLoadAppEntity>?, extra: MutableMap<String, String>?,
                         callback: MiniAppPreloadListCheckListener?) = preloadMiniAppInfo(loads, extra, callback)
}
