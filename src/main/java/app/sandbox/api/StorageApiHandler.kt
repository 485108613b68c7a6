/*
 * Serves the storage API by switching on the parsed operate value: set, get, getInfo, clear or
 * remove. Each branch gets the AbstractJsonApi service from the runtime and calls its matching
 * build method with true. A success maps to an ok result and a failure to an API error with its
 * own code. The set, get and remove branches first call validateKey and continue only when it
 * returns null.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult
import org.json.JSONArray

class StorageApiHandler(
    sandboxAppApiRuntime: AdHost,
    apiInfoEntity: ApiInfoEntity
) : AbsStorageApiHandler(
    sandboxAppApiRuntime,
    apiInfoEntity
) {

    override fun handle(
        paramParser: AbsStorageApiHandler.ApiParam,
        apiInvokeInfo: ApiInvokeInfo
    ): ApiResult {
        return when (paramParser.operate) {
            "set" -> {
                validateKey(paramParser.key) ?: run {
                    // After validation the key is non-null. The parser must also have set data and
                    // dataType for set, since !! throws on null.
                    val key = paramParser.key!!
                    val data = paramParser.data!!
                    val dataType = paramParser.dataType!!
                    val jsonapi = apiRuntime.getService(AbstractJsonApi::class.java)
                    val result = jsonapi.buildOpenResult(key, data, dataType, true)
                    if (result.isSuccess) {
                        makeOkResult()
                    } else {
                        val code = result.code
                        // Result code 2 gives error 21103 with the per-item size message, and 3
                        // gives 21104 with the total size message. Any other code gives 21105. The
                        // result message is inserted before the unit; for code 3 only, a null
                        // message becomes empty text.
                        when (code) {
                            2 -> {
                                ApiResult.ApiResultBuilder.ApiErrorFactory.createError(
                                    apiName,
                                    "exceed internal storage item max size ${result.message}MB",
                                    21103
                                ).build()
                            }
                            3 -> {
                                ApiResult.ApiResultBuilder.ApiErrorFactory.createError(
                                    apiName,
                                    "exceed internal storage max size ${result.message ?: ""}Mb",
                                    21104
                                ).build()
                            }
                            else -> {
                                ApiResult.ApiResultBuilder.ApiErrorFactory.createError(
                                    apiName,
                                    "set storage fail",
                                    21105
                                ).build()
                            }
                        }
                    }
                }
            }
            "get" -> {
                validateKey(paramParser.key) ?: run {
                    val key = paramParser.key!!
                    val jsonapi = apiRuntime.getService(AbstractJsonApi::class.java)
                    val result = jsonapi.buildOptionResult(key, true)
                    // The builder is filled before success is checked, so a failed lookup still
                    // returns the data and type it got, attached as the error's context.
                    val builder = AbsStorageApiHandler.ApiDataBuilder.create().apply {
                        setData(result.data)
                        setDataType(result.dataType)
                    }
                    if (result.isSuccess) {
                        makeOkResult(builder.build())
                    } else {
                        ApiResult.ApiResultBuilder.ApiErrorFactory.createError(
                            apiName,
                            "data not found, key == $key",
                            21101
                        ).setContext(builder.build()).build()
                    }
                }
            }
            "getInfo" -> {
                // getInfo takes no key and has no error branch; it reports the current size, the
                // limit and every stored key as a JSONArray.
                val jsonapi = apiRuntime.getService(AbstractJsonApi::class.java)
                val info = jsonapi.buildStatusResult(true)
                val keys = JSONArray().also {
                    for (key in info.keys) {
                        it.put(key)
                    }
                }
                val builder = AbsStorageApiHandler.ApiDataBuilder.create().apply {
                    setCurrentSize(info.currentSize)
                    setLimitSize(info.limitSize)
                    setKeys(keys)
                }
                makeOkResult(builder.build())
            }
            "clear" -> {
                val jsonapi = apiRuntime.getService(AbstractJsonApi::class.java)
                // clear needs no key; only a failed state result produces error 21106.
                val result = jsonapi.buildStateResult(true)
                if (result.isSuccess) {
                    makeOkResult()
                } else {
                    ApiResult.ApiResultBuilder.ApiErrorFactory.createError(
                        apiName,
                        "clear storage fail",
                        21106
                    ).build()
                }
            }
            "remove" -> {
                validateKey(paramParser.key) ?: run {
                    val key = paramParser.key!!
                    val jsonapi = apiRuntime.getService(AbstractJsonApi::class.java)
                    // A failed remove reports 21102 and puts the key in the message.
                    val result = jsonapi.buildConfigResult(key, true)
                    if (result.isSuccess) {
                        makeOkResult()
                    } else {
                        ApiResult.ApiResultBuilder.ApiErrorFactory.createError(
                            apiName,
                            "remove storage fail,key == $key",
                            21102
                        ).build()
                    }
                }
            }
            else -> {
                // Any other operate value, null included, throws instead of returning an API
                // error.
                throw RuntimeException("unexpected operate type")
            }
        }
    }

    /**
     * Returns an error result to send back, or null when the key can be used. For example, null
     * gives a missing-param error, "" gives an invalid-param error, and "a" gives null, so the
     * caller's run block executes.
     */
    fun validateKey(key: String?): ApiResult? {
        return when {
            key == null -> {
                ParamErrors.missingParam(apiName, "key")
            }
            key == "" -> {
                ParamErrors.invalidParam(apiName, "key")
            }
            else -> {
                null
            }
        }
    }
}
