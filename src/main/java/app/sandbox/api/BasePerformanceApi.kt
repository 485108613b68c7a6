/*
 * Adds no abstract member to SyncInvokeApiBase and only supplies Builder. Builder collects the
 * figures in one ApiContext under keys named after its setters, so the answer's shape is fixed
 * here while the subclass picks the values.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import org.json.JSONObject

/**
 * Base of the performance info API: the subclass gathers the phone's, the host's, the window's
 * and the usage figures, Builder shapes them.
 */
abstract class BasePerformanceApi(apiRuntime: AdHost, apiInfoEntity: ApiInfoEntity) :
    SyncInvokeApiBase(apiRuntime, apiInfoEntity) {

    class Builder private constructor() {
        private val data = ApiContext()

        /**
         * Each setter returns what ApiContext.put returns, not the Builder, so setters are called
         * one by one on the builder rather than chained.
         */
        fun osVersion(value: String?) = data.put("osVersion", value)
        fun osName(value: String?) = data.put("osName", value)
        fun brand(value: String?) = data.put("brand", value)
        fun manufacturer(value: String?) = data.put("manufacturer", value)
        fun appName(value: String?) = data.put("appName", value)
        fun versionCode(value: String?) = data.put("versionCode", value)
        fun networkType(value: String?) = data.put("networkType", value)
        fun networkName(value: String?) = data.put("networkName", value)
        fun statusBarHeight(value: Int) = data.put("statusBarHeight", value)
        fun windowWidth(value: Int) = data.put("windowWidth", value)
        fun windowHeight(value: Int) = data.put("windowHeight", value)
        fun pixelRatio(value: Float) = data.put("pixelRatio", value)
        fun screenWidth(value: Int) = data.put("screenWidth", value)
        fun screenHeight(value: Int) = data.put("screenHeight", value)
        fun safeArea(value: JSONObject) = data.put("safeArea", value)
        fun density(value: Float) = data.put("density", value)
        fun fontScale(value: Float) = data.put("fontScale", value)
        fun fps(value: Float) = data.put("fps", value)
        fun cpuCount(value: Int) = data.put("cpuCount", value)
        fun memorySize(value: Long) = data.put("memorySize", value)
        fun usage(value: JSONObject) = data.put("usage", value)

        /**
         * Returns the collected object itself, not a copy, so a setter called after build still
         * changes the built data.
         */
        fun build(): ApiContext = data

        companion object {
            @JvmStatic
            fun create() = Builder()
        }
    }
}
