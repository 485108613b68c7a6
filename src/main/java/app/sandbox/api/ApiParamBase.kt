/*
 * Reads a location call's optional coordinate type and hands it to the subclass in a ParamParser;
 * the subclass's fix goes back to JS as one ApiContext filled through CallbackParamBuilder.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo

/**
 * Base of getLocation: reads the coordinate type asked for (type, a string, may be absent), answers
 * a mistyped one, else calls runLocate; CallbackParamBuilder builds the answer of a fix.
 */
abstract class ApiParamBase(runtime: AdHost, apiInfoEntity: ApiInfoEntity) : AsyncApiHandler(runtime, apiInfoEntity) {

    abstract fun runLocate(paramParser: ParamParser, apiInvokeInfo: ApiInvokeInfo)

    final override fun handleApi(apiInvokeInfo: ApiInvokeInfo) {
        val type = apiInvokeInfo.getParam("type", String::class.java)
        // An absent type passes as null; only a present value of another kind is refused.
        if (type != null && type !is String) {
            publishCallback(ParamErrors.wrongParamType(apiName, "type", "String"))
            return
        }
        // The check above leaves type null or a String, so this cast holds.
        runLocate(ParamParser(type as String?), apiInvokeInfo)
    }

    class ParamParser(val type: String?)

    class CallbackParamBuilder private constructor() {
        private val data = ApiContext()

        fun latitude(value: Double) = data.put("latitude", value)
        fun longitude(value: Double) = data.put("longitude", value)
        fun speed(value: Float) = data.put("speed", value)
        fun accuracy(value: Float) = data.put("accuracy", value)
        fun altitude(value: Double) = data.put("altitude", value)
        fun verticalAccuracy(value: Float) = data.put("verticalAccuracy", value)
        fun horizontalAccuracy(value: Float) = data.put("horizontalAccuracy", value)
        fun city(value: String?) = data.put("city", value)
        /**
         * Gives the same ApiContext the setters wrote into, not a copy, so puts made after build
         * still show in it.
         */
        fun build(): ApiContext = data

        companion object {
            @JvmStatic
            fun create() = CallbackParamBuilder()
        }
    }
}
