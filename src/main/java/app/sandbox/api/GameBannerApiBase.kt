/*
 * invokeApi is final, so every subclass gets a freshly built ParamParser in execute and returns
 * its ApiResult synchronously. The helpers expose apiName, the runtime cast and preset results.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult
import org.json.JSONArray
import org.json.JSONObject

/**
 * Base of operateGameBanner: reads the action ("create", "show", "hide", "update", "destroy"),
 * the banner's id, its target, its style and the list of its images, and answers at once.
 */
abstract class GameBannerApiBase(apiRuntime: AdHost, apiInfoEntity: ApiInfoEntity) : SyncApiHandler(apiRuntime, apiInfoEntity) {
    abstract fun execute(paramParser: ParamParser, apiInvokeInfo: ApiInvokeInfo): ApiResult

    final override fun invokeApi(apiInvokeInfo: ApiInvokeInfo): ApiResult = execute(ParamParser(apiInvokeInfo), apiInvokeInfo)

    fun apiName(): String = apiName

    /**
     * This throws ClassCastException unless the runtime really is a SandboxAppApiRuntime.
     */
    fun sandboxRuntime(): SandboxAppApiRuntime = apiRuntime as SandboxAppApiRuntime

    fun makeDefaultResult(): ApiResult = makeOkResult()

    /**
     * A fixed error with code 21102, for an id that matches no banner.
     */
    fun buildNoTargetBannerFound(): ApiResult =
        ApiResult.ApiResultBuilder.ApiErrorFactory.createError(apiName, "no target banner found", 21102).build()

    /**
     * Every getter reads its parameter anew on each call. A missing parameter, or one of another
     * type, gives null through the safe cast.
     */
    class ParamParser(private val apiInvokeInfo: ApiInvokeInfo) {
        fun getAction(): String? = apiInvokeInfo.getParam("action", String::class.java) as? String

        fun getTarget(): String? = apiInvokeInfo.getParam("target", String::class.java) as? String

        // javaObjectType asks for java.lang.Integer rather than the primitive int, so an absent id
        // can come back as null.
        fun getId(): Int? = apiInvokeInfo.getParam("bannerId", Int::class.javaObjectType) as? Int

        fun getStyle(): JSONObject? = apiInvokeInfo.getParam("style", JSONObject::class.java) as? JSONObject

        fun getBannerList(): JSONArray? = apiInvokeInfo.getParam("bannerList", JSONArray::class.java) as? JSONArray
    }
}
