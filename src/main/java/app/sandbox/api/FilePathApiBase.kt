/*
 * Checks whether the "path" argument of an API call names an accessible file and turns the answer
 * into an ApiResult. invokeApi reads the argument through PathParamParser, then asks the host
 * FileManager whether it knows the path. It then checks that the resolved file exists on disk or
 * has a SandboxFileStore entry. The resulting ApiErrorCode ordinal selects success, illegal-path,
 * permission-denied or no-such-file output. Subclasses must also implement AccessFileApi, because
 * invokeApi casts this to that type.
 */
package app.sandbox.api

import android.text.TextUtils
import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult
import app.platform.runtime.AppContext
import lib.core.file.SandboxFileStore
import java.io.File
import java.util.Objects

abstract class FilePathApiBase(sandboxAppApiRuntime: AdHost, apiInfoEntity: ApiInfoEntity) :
    TwinApiHandler(sandboxAppApiRuntime, apiInfoEntity) {
    /**
     * Final, so every subclass shares this flow. The cast below throws ClassCastException if the
     * subclass is not an AccessFileApi.
     */
    final override fun invokeApi(apiInvokeInfo: ApiInvokeInfo): ApiResult {
        val paramParser = PathParamParser(apiInvokeInfo)
        // A parser error short-circuits the call before any file lookup.
        paramParser.error?.let { return it }
        val api = this as AccessFileApi
        val path = paramParser.path
        val result: ApiResult
        if (path != null) {
            // resolve the access state of the path and map it to an API result
            val accessService = api.apiRuntime.getService(AbstractFileLoader::class.java)
            val request = FileAccessRequest(path)
            // Throws if the loader service is missing or is not a FileHandler, even though the
            // checks below go through FileManager instead.
            Objects.requireNonNull(accessService as FileHandler)
            val requestPath = request.path
            val response: ApiErrorResult
            // A null or empty path maps to PARAM_ERROR, which the when below turns into the
            // illegal-path result.
            if (TextUtils.isEmpty(requestPath)) {
                response = ApiErrorResult(ApiErrorCode.PARAM_ERROR)
            } else {
                val fileManager = AppContext.getInst().host.getService(FileManager::class.java)
                val checkedPath = requestPath as String
                // Order matters: a path unknown to FileManager is read-denied before existence is
                // checked. Existence passes if either the resolved file exists or SandboxFileStore
                // has an entry.
                response = if (!fileManager.hasPath(checkedPath)) {
                    ApiErrorResult(ApiErrorCode.READ_PERMISSION_DENIED)
                } else if (!File(fileManager.resolvePath(checkedPath)).exists() && SandboxFileStore.getFileEntry(checkedPath) == null) {
                    ApiErrorResult(ApiErrorCode.NO_SUCH_FILE)
                } else {
                    ApiErrorResult(ApiErrorCode.SUCCESS)
                }
            }
            // Branches key on the declaration position in ApiErrorCode, not on names. Ordinal 3
            // and any unknown value fall through to permission denied.
            when (response.type.ordinal) {
                0 -> {
                    result = api.makeOkResult()
                }
                1 -> {
                    // Appends the path with a leading space only when it is non-empty. For an api
                    // named access and path /a, the message reads "permission denied, access /a"
                    // with code 20000.
                    result = api.buildIllegalPath2(api.apiName, if (!TextUtils.isEmpty(path)) " $path" else "")
                }
                2 -> {
                    result = api.buildPermissionDenied2(api.apiName, if (!TextUtils.isEmpty(path)) " $path" else "")
                }
                4 -> {
                    val message = String.format(
                        "no such file or directory, %s%s",
                        api.apiName,
                        if (!TextUtils.isEmpty(path)) " $path" else ""
                    )
                    // Returns directly with code 21102 instead of assigning result. For path /a on
                    // api access, the message is "no such file or directory, access /a".
                    return ApiResult.ApiResultBuilder.ApiErrorFactory.createError(api.apiName, message, 21102).build()
                }
                else -> {
                    result = api.buildPermissionDenied2(api.apiName, if (!TextUtils.isEmpty(path)) " $path" else "")
                }
            }
        } else {
            // Here the path is null, so TextUtils.isEmpty is true and the suffix is always empty.
            result = api.buildIllegalPath2(
                api.apiName,
                if (!TextUtils.isEmpty(paramParser.path)) " " + paramParser.path else ""
            )
        }
        return result
    }

    /**
     * The path is kept only when the "path" parameter arrives as a String. A missing or
     * differently typed parameter leaves it null, which leads to the illegal-path result.
     */
    inner class PathParamParser(apiInvokeInfo: ApiInvokeInfo) {

        val path : String?

        var error : ApiResult? = null

        init {
            val apiName = apiInvokeInfo.apiName
            val param = apiInvokeInfo.getParam("path", String::class.java)
            this.path = if(param is String) param else null
        }

    }

    /**
     * Builds code 20000 with a "permission denied, " message. s is the API name and b the
     * already-spaced path suffix.
     */
    fun buildIllegalPath2(s : String, b : String) : ApiResult {
        return ApiResult.ApiResultBuilder.ApiErrorFactory.createError(this.apiName,
            String.format("permission denied, %s%s", s, b), 20000).build()
    }

    /**
     * Same message format as buildIllegalPath2 but with code 21101, so callers tell the two apart
     * by code only.
     */
    fun buildPermissionDenied2(s : String, b : String) : ApiResult {
        return ApiResult.ApiResultBuilder.ApiErrorFactory.createError(this.apiName,
            String.format("permission denied, %s%s", s, b), 21101).build()
    }
}
