/*
 * Builds the error results and message strings that sandbox API handlers return when a call fails
 * outside the normal parameter checks. Each builder formats a message. The two that take a
 * Throwable also log it and append a stack trace shortened by ErrorConverter.stackTraceString.
 */
package app.sandbox.api

import app.api.info.ApiResult
import app.logging.Log2
import app.util.ErrorConverter

object CallbackDataHelper {
    @JvmStatic
    fun internalError(apiName: String, errorInfo: String): ApiResult {
        val message = "Internal error: $errorInfo"
        return ApiResult.ApiResultBuilder.ApiErrorFactory.createError(apiName, message, 10401).build()
    }

    @JvmStatic
    fun unknownError(apiName: String, method: String, throwable: Throwable): ApiResult {
        Log2.logError("CallbackDataHelper", "unknownError method", method, "throwable", throwable)
        // The stack text here uses arguments 1 and 5, while nativeExceptionMessage passes 0 and 5.
        val message = "unknown error on method $method stack:${ErrorConverter.stackTraceString(throwable, 1, 5)}"
        return ApiResult.ApiResultBuilder.ApiErrorFactory.createError(apiName, message, 10403).build()
    }

    @JvmStatic
    fun nativeExceptionMessage(e: Throwable?): String {
        // A null throwable yields a fixed message and is not logged.
        if (e == null) {
            return "null throwable"
        }
        Log2.logError("CallbackDataHelper", "nativeException throwable", e)
        return "native exception $e stack:${ErrorConverter.stackTraceString(e, 0, 5)}"
    }
}
