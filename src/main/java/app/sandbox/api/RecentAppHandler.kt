package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo

/**
 * Base of the recent-app list's handlers: the call's params, as RecentAppParams, go to
 * handleRequest.
 */
abstract class RecentAppHandler(runtime: SandboxAppApiRuntime, api: ApiInfoEntity) : AsyncApiHandler(runtime, api) {
    override fun handleApi(apiInvokeInfo: ApiInvokeInfo) {
        handleRequest(RecentAppParams(apiInvokeInfo.getParam("appId", String::class.java) as String?), apiInvokeInfo)
    }

    abstract fun handleRequest(apiParams: RecentAppParams, apiInfo: ApiInvokeInfo)
}

/** The params of a recent-app list call: the mini-app it is about. */
class RecentAppParams(@JvmField val appId: String?)
