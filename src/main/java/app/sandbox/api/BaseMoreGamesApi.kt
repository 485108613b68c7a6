package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult

/**
 * Base of getMoreGamesInfo: reads the game's appId and the ticket it was given and hands them to
 * handle, which answers later.
 */
abstract class BaseMoreGamesApi(runtime: AdHost, apiInfoEntity: ApiInfoEntity) : AsyncApiHandler(runtime, apiInfoEntity) {
    abstract fun handle(paramParser: MoreGamesParamParser, apiInvokeInfo: ApiInvokeInfo)

    final override fun handleApi(apiInvokeInfo: ApiInvokeInfo) = handle(MoreGamesParamParser(apiInvokeInfo), apiInvokeInfo)

    fun sendResult(result: ApiResult) = publishCallback(result)

    fun sendError(message: String) = failWithMessage(message)

    class MoreGamesParamParser(apiInvokeInfo: ApiInvokeInfo) {
        val appId = apiInvokeInfo.getParam("appId", String::class.java) as? String
        val ticket = apiInvokeInfo.getParam("ticket", String::class.java) as? String
    }
}
