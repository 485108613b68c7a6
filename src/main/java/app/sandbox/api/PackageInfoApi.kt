/*
 * Answers a package query. It reads packageName and an optional withMetaData flag from the call,
 * looks the package up through PackageService, and replies with an installed flag and, when asked
 * for, the package metadata. ParamParser does every parameter check up front and stores the first
 * error instead of throwing, so handleApi must check that error before it reads packageName.
 * ResultBuilder collects the two values and writes them into an ApiContext under fixed keys.
 */
package app.sandbox.api

import android.text.TextUtils
import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult
import org.json.JSONObject

abstract class PackageInfoApi(runtime: SandboxAppApiRuntime,
                              apiInfo: ApiInfoEntity): AsyncApiHandler(runtime, apiInfo) {

    /**
     * Being final, this keeps the validate-then-lookup order fixed for every subclass.
     */
    final override fun handleApi(info: ApiInvokeInfo) {
        val parser = ParamParser(info)
        if (parser.error != null) {
            publishCallback(parser.error!!)
            return
        }
        // Catches an empty string, which the parser accepts as a String without setting an error.
        if (TextUtils.isEmpty(parser.packageName)) {
            publishCallback(
                ParamErrors.missingParam(apiName, "packageName"))
            return
        }

        val service = apiRuntime.getService(PackageService::class.java)
        val env = apiRuntime.getEnvironment()
        // The lookup is synchronous and runs on the calling thread before the reply is built.
        val externalInfo = service.getExternalAppInfoSync(env, parser.packageName!!)
        val bd = ResultBuilder.create()
        bd.setInstalled(externalInfo.isInstalled)
        if (parser.withMetaData) {
            bd.setMetaDataInfo(externalInfo.metaData)
        }
        sendCallbackWithData(bd.build())
    }

    inner class ParamParser(info: ApiInvokeInfo) {
        val packageName: String?
        val withMetaData: Boolean
        var error: ApiResult? = null
            private set

        init {
            val apiName: String = info.apiName
            val pkgName: Any? = info.getParam("packageName", String::class.java)
            if (pkgName is String) {
                packageName = pkgName
            } else {
                // A missing parameter and a non-String value produce different errors, and
                // packageName stays null in both cases.
                error = if (pkgName == null) {
                    ParamErrors.missingParam(apiName, "packageName")
                } else {
                    ParamErrors.wrongParamType(apiName, "packageName", "String")
                }
                packageName = null
            }
            val withMayaData = info.getParam("withMetaData",
                Boolean::class.java) as? Boolean
            // A missing or non-Boolean withMetaData defaults to false, so the metadata is left
            // out.
            this.withMetaData = withMayaData ?: false
        }
    }

    class ResultBuilder {

        @JvmField
        var installed: Boolean? = null
        @JvmField
        var metaDataInfo: JSONObject? = null

        fun setInstalled(installed: Boolean?): ResultBuilder {
            this.installed = installed
            return this
        }

        fun setMetaDataInfo(metaDataInfo: JSONObject?): ResultBuilder {
            this.metaDataInfo = metaDataInfo
            return this
        }

        fun build(): ApiContext {
            val eb = ApiContext()
            eb.put("installed", installed)
            eb.put("metaDataInfo", metaDataInfo)
            return eb
        }

        companion object {
            @JvmStatic
            fun create(): ResultBuilder {
                return ResultBuilder()
            }
        }
    }
}
