/*
 * Answers a file-info API call: it parses filePath and digestAlgorithm from the invocation, asks
 * the runtime's AbstractFileLoader to parse a FileInfoRequest, and maps the result type's ordinal
 * to either a size-and-digest payload or an error callback. FileInfoBuilder turns the first file
 * entry into an ApiContext with size and digest keys.
 */
package app.sandbox.api

import android.text.TextUtils
import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult

abstract class FileInfoApiBase
/**
 * constructor
 */
(sandboxAppApiRuntime: AdHost, apiInfoEntity: ApiInfoEntity) :
    AsyncApiHandler(sandboxAppApiRuntime, apiInfoEntity) {
    /**
     * parse param
     */
    inner class ParamParser {
        var error: ApiResult? = null
        /**
         * get file path
         *
         * @return file path
         */
        val filePath: String?

        /**
         * get digest algorithm
         *
         * @return digest algorithm
         */
        val digestAlgorithm: String?

        /**
         * constructor
         */
        constructor(apiInvokeInfo: ApiInvokeInfo) {
            apiInvokeInfo.apiName

            // get file path
            val obj = apiInvokeInfo.getParam("filePath", String::class.java)
            // getParam's result is kept only when it is a String, so a missing or wrongly typed
            // value leaves filePath null.
            filePath = if (obj is String) obj else null
            // get digest algorithm
            val obj1: Any? = apiInvokeInfo.getParam("digestAlgorithm", String::class.java)
            digestAlgorithm = if (obj1 is String) obj1 else null
        }
    }

    /**
     *
     * send permission denied
     *
     * @param param permission param
     * @param info invoke param info
     */
    fun sendPermissionDenied(param: String, info: String?) {
        // The two arguments are joined with no separator, so callers pass info already prefixed
        // with a space, or an empty string.
        val msg = String
            .format("permission denied, %s%s", param, info)
        publishCallback(
            ApiResult.ApiResultBuilder.ApiErrorFactory.createError(
                apiName, msg, 21102
            ).build()
        )
    }

    // Declared final, so every subclass shares this parse, load and map sequence.
    final override fun handleApi(apiInvokeInfo: ApiInvokeInfo) {
        // parse params
        val apiParamParser = ParamParser(
            apiInvokeInfo
        )
        if (apiParamParser.error != null) {
            publishCallback(apiParamParser.error!!)
            return
        }
        // A null path becomes an empty string and a null algorithm falls back to md5, so the
        // request never carries nulls.
        val fileInfoRequest = FileInfoRequest(
            apiParamParser.filePath?:"", FileType.FILE,
            apiParamParser.digestAlgorithm?:"md5"
        )

        // invoke file loader
        val fileLoader = apiRuntime
            .getService(AbstractFileLoader::class.java)
        // The result type's ordinal picks the branch below; ordinals other than 0, 4 and 9 all end
        // in a permission-denied error with code 21102.
        val fileInfoResult = fileLoader
            .parseFileInfo(fileInfoRequest)
        // result codes are matched by their ordinal
        when (fileInfoResult.type.ordinal) {
            // Ordinal 0 is the success case: size and digest come from the first entry of
            // fileInfoList, falling back to 0 and an empty string when the list or that entry is
            // null.
            0 -> {
                // build file info
                val builder = FileInfoBuilder.create()

                // get size
                builder.setSize(
                    fileInfoResult.fileInfoList?.get(0)?.size ?: 0L
                )

                // get digest
                var digest = ""
                val fileInfoList = fileInfoResult.fileInfoList
                if (fileInfoList != null) {
                    val fileInfo = fileInfoList[0]
                    if (fileInfo != null) {
                        digest = fileInfo.digest ?: ""
                    }
                }
                builder.setDigest(digest)
                // build2 yields an ApiContext holding the size and digest keys, which is sent as
                // the callback data.
                val eb = builder.build2()
                sendCallbackWithData(eb)
            }
            // Ordinal 4 reports error 21101; the path is appended after a space only when
            // non-empty, so a path of /a.txt gives a message ending in the api name followed by "
            // /a.txt".
            4 -> {
                // no such file or directory
                val info = String.format(
                    "no such file or directory, %s%s", apiName,
                    if (!TextUtils.isEmpty(apiParamParser.filePath)) " " + apiParamParser.filePath else ""
                )
                publishCallback(
                    ApiResult.ApiResultBuilder.ApiErrorFactory.createError(
                        apiName, info, 21101
                    ).build()
                )
            }
            // Ordinal 9 reports error 21103 with the same message layout.
            9 -> {
                // operation not permitted
                val info1 = String.format(
                    "operation not permitted, %s%s", apiName,
                    if (!TextUtils.isEmpty(apiParamParser.filePath)) " " + apiParamParser.filePath else ""
                )
                publishCallback(
                    ApiResult.ApiResultBuilder.ApiErrorFactory.createError(
                        apiName, info1, 21103
                    ).build()
                )
            }
            else -> {
                // permission denied
                sendPermissionDenied(
                    apiName,
                    if (!TextUtils.isEmpty(apiParamParser.filePath)) " " + apiParamParser.filePath else ""
                )
            }
        }
    }

    // Collects size and digest for a successful lookup; both stay null until their setters run.
    class FileInfoBuilder {
        @JvmField
        var size: Long? = null
        @JvmField
        var digest: String? = null
        /**
         *
         * set file size
         *
         * @param size file size
         * @return builder
         */
        fun setSize(size: Long): FileInfoBuilder {
            this.size = size
            return this
        }

        /**
         *
         * set file digest
         *
         * @param digest file digest
         * @return builder
         */
        fun setDigest(digest: String?): FileInfoBuilder {
            this.digest = digest
            return this
        }

        /**
         *
         * build with file size and file digest
         * @return context object
         */
        fun build2(): ApiContext {
            // Fields are written as they are, so a size that was never set is stored as null.
            val eb = ApiContext()
            eb.put("size", size)
            eb.put("digest", digest)
            return eb
        }

        companion object {
            /**
             * create instance
             * @return builder
             */
            @JvmStatic
            fun create(): FileInfoBuilder {
                return FileInfoBuilder()
            }
        }
    }

}
