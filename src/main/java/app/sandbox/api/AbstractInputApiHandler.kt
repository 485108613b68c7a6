/*
 * Answers updateInput. handleApi reads inputId, cursor and value. When any of them reported an
 * error, that error is published and invoke is not called; otherwise the subclass gets the parser.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult

/**
 * Base of updateInput: reads the required inputId, cursor and value and hands them to invoke.
 */
abstract class AbstractInputApiHandler(runtime: AdHost, apiInfoEntity: ApiInfoEntity) : AsyncApiHandler(runtime, apiInfoEntity) {
    abstract fun invoke(param: ParamParser, invokeInfo: ApiInvokeInfo)

    final override fun handleApi(apiInvokeInfo: ApiInvokeInfo) {
        val paramParser = ParamParser(apiInvokeInfo)
        paramParser.error?.let { publishCallback(it) } ?: invoke(paramParser, apiInvokeInfo)
    }

    class ParamParser(apiInvokeInfo: ApiInvokeInfo) {
        var error: ApiResult? = null
        /**
         * The fallbacks 0, 0 and "" only fill in a value whose error was already recorded. If
         * several parameters report an error, the later one overwrites the earlier. error is
         * declared first so that its initializer cannot wipe out what these lines set.
         */
        val inputId: Int = DialogApiHandler.required(apiInvokeInfo, "inputId", Int::class.javaObjectType) { error = it } ?: 0
        val cursor: Int = DialogApiHandler.required(apiInvokeInfo, "cursor", Int::class.javaObjectType) { error = it } ?: 0
        val value: String = DialogApiHandler.required(apiInvokeInfo, "value", String::class.java) { error = it } ?: ""
    }
}
