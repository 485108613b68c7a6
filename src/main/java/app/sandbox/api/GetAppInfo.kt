package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult

/**
 * Base of getAppInfoSync: it reads whether the caller wants the session too, and answers with the
 * running mini-app's info that the subclass builds.
 */
abstract class GetAppInfo(runtime: AdHost, apiInfo: ApiInfoEntity) : SyncApiHandler(runtime, apiInfo) {

    inner class ParamParser(info: ApiInvokeInfo) {
        val needSession: Boolean = info.getParam("needSession", Boolean::class.java) as? Boolean ?: false
    }

    abstract fun buildAppInfo(paramParser: ParamParser, apiInvokeInfo: ApiInvokeInfo): ApiResult

    final override fun invokeApi(apiInvokeInfo: ApiInvokeInfo): ApiResult =
        buildAppInfo(ParamParser(apiInvokeInfo), apiInvokeInfo)
}
