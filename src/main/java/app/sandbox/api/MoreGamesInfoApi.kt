/*
 * Serves more-games info for a game-center app. The current app, the requested appId and the
 * ticket are checked first. A Runnable handed to ThreadUtils.execute then fetches data through
 * MoreGamesRequest, trims originInfo and drops targetInfoMap before sending it. Each failed check
 * sends one error and returns.
 */
package app.sandbox.api

import android.text.TextUtils
import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult
import app.platform.runtime.AppContext as AppbrandApplication
import app.logging.Log2 as Logger2
import miniapp.base.entity.AppInfoEntity
import app.platform.data.json.JsonBuilder
import org.json.JSONException

class MoreGamesInfoApi(sandboxAppApiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity) :
    BaseMoreGamesApi(sandboxAppApiRuntime, apiInfoEntity) {

    override fun handle(paramParser: BaseMoreGamesApi.MoreGamesParamParser, apiInvokeInfo: ApiInvokeInfo) {
        // The ticket is masked in the log; only the appId is written.
        Logger2.logInfo("_MG_GET.Info", "getMoreGamesInfo: {appId=" + paramParser.appId + ", ticket=***}")

        val inst = AppbrandApplication.getInst()
        val appInfo = inst.appInfo
        // Without a current app there is nothing to compare against, so the call ends with error
        // 21301.
        if (appInfo == null) {
            val apiName = this.apiName
            val errorMs = String.format("cannot get current appInfo")
            val errorCode = 21301
            val error = ApiResult.ApiResultBuilder.ApiErrorFactory.createError(apiName, errorMs, errorCode).build()
            sendResult(error)
            return
        }

        // 当前应用必须是游戏中心
        if (appInfo.isGameCenter == false) {
            val apiName = this.apiName
            val errorMs = String.format("current app is not gameCenter")
            val errorCode = 21302
            val error = ApiResult.ApiResultBuilder.ApiErrorFactory.createError(apiName, errorMs, errorCode).build()
            sendResult(error)
            return
        }
        // The requested appId must equal appInfo.launchAppId; a launchAppId of A with a request
        // for B ends with error 21303.
        if (appInfo.launchAppId != paramParser.appId) {
            val apiName = this.apiName
            val errorMs = String.format("incorrect appId")
            val errorCode = 21303
            val error = ApiResult.ApiResultBuilder.ApiErrorFactory.createError(apiName, errorMs, errorCode).build()
            sendResult(error)
            return
        }

        // A null or empty ticket fails through sendError, with no numeric code, unlike the checks
        // above.
        if (TextUtils.isEmpty(paramParser.ticket)) {
            sendError("incorrect ticket")
            return
        }


        ThreadUtils.execute(Runnable {
            val context = apiRuntime.environment.context
            val currentAppId = appInfo.appId
            val appId = paramParser.appId
            val ticket = paramParser.ticket

            Logger2.logInfo("_MG_C.api", "callGetMoreGamesInfo: " + appId + ",『***』")

            val response = StringBuilder()
            // The request is signed with the current app's signature, not the requested app's;
            // when it returns null, the text collected in response becomes the error message.
            val responseJson = MoreGamesRequest.request(appId, ticket, AppInfoHelper.getSignature(context, currentAppId), response)
            if (responseJson == null) {
                sendError(response.toString())
                return@Runnable
            }

            // 处理返回结果
            val resp = JsonBuilder(responseJson.toString()).build()
            var originInfo: AppInfoEntity? = null
            if (resp.has("originInfo")) {
                // originInfo is parsed and replaced by an object holding only appId, appName and
                // icon; if parsing yields null, an empty object takes its place.
                originInfo = AppInfoHelper.parseAppInfo(resp.optString("originInfo"))
                val originInfoHelp = JsonBuilder()
                if (originInfo != null) {
                    originInfoHelp.put("appId", originInfo.appId)
                    originInfoHelp.put("appName", originInfo.appName)
                    originInfoHelp.put("icon", originInfo.icon)
                }

                // A failed put is only logged, and the response is still sent.
                try {
                    resp.put("originInfo", originInfoHelp.build())
                } catch (e: JSONException) {
                    Logger2.logError("_MG_C.api", "callGetMoreGamesInfo put origin failed", e)
                }

            }
            if (resp.has("targetInfoMap")) {
                resp.remove("targetInfoMap")
            }

            sendCallbackWithData(ApiContext(resp))
            Logger2.logInfo("_MG_C.api", "callGetMoreGamesInfo: resp $resp")
        })
    }
}
