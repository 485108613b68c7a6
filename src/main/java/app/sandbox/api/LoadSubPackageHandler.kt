/*
 * Handles a request to load a sub package by name. After checking the name, it asks the
 * SubPackageLoader to load the package. Each success, progress and failure callback is forwarded
 * as an onLoadSubPackageTaskStateChange event, dispatched on the invoking runtime. The loader's
 * return value decides the call's own reply.
 */
package app.sandbox.api

import android.text.TextUtils
import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult

/**
 * Loads a sub package
 *
 */
class LoadSubPackageHandler internal constructor(sandboxAppApiRuntime: AdHost, apiInfoEntity: ApiInfoEntity) : BaseRequestHandler(sandboxAppApiRuntime, apiInfoEntity) {

    override fun handle(paramParser: BaseRequestHandler.ApiParamParser, apiInvokeInfo: ApiInvokeInfo) {
        // An empty or null name ends the call at once with error code 20000 and never reaches the
        // loader.
        if (TextUtils.isEmpty(paramParser.name)) {
            publishCallback(ApiResult.ApiResultBuilder.ApiErrorFactory.create(apiName,
                    String.format("params 'name' is required"), 20000).build())
            return
        }
        val packageLoader = apiRuntime.getService(SubPackageLoader::class.java)
        var result = packageLoader.loadSubPackage(paramParser.name, object : SubPackageLoader.LoadListener {

            override fun onSuccess(code: Int) {
                val builder = SubPackageEventBuilder.create()
                builder.setEvent("success")
                builder.setName(paramParser.name)
                builder.setCode(code)
                val event = builder.build()
                apiInvokeInfo.apiRuntime.dispatch(ApiInvokeInfo.Builder.create(apiInvokeInfo.apiRuntime, "onLoadSubPackageTaskStateChange", DataStorageProvider(event)).build())
            }

            // Each progress update carries the loader's code, the progress value, and the loaded
            // and total counts in a single event.
            override fun onProgress(code: Int, progress: Int, loaded: Long, total: Long) {
                val builder = SubPackageEventBuilder.create()
                builder.setEvent("progressUpdate")
                builder.setName(paramParser.name)
                builder.setProgress(progress)
                builder.setTotal(total)
                builder.setLoaded(loaded)
                builder.setCode(code)
                val event = builder.build()
                apiInvokeInfo.apiRuntime.dispatch(ApiInvokeInfo.Builder.create(apiInvokeInfo.apiRuntime, "onLoadSubPackageTaskStateChange", DataStorageProvider(event)).build())
            }

            override fun onError(code: Int, errMsg: String) {
                val builder = SubPackageEventBuilder.create()
                builder.setEvent("fail")
                builder.setName(paramParser.name)
                builder.setCode(code)
                // The event's error text is always "download error"; the loader's errMsg is not
                // included.
                builder.setError("download error")
                val event = builder.build()
                apiInvokeInfo.apiRuntime.dispatch(ApiInvokeInfo.Builder.create(apiInvokeInfo.apiRuntime, "onLoadSubPackageTaskStateChange", DataStorageProvider(event)).build())
            }
        })
        // A non-null result sends its resultData back as the reply and is then released to the
        // loader. Null is reported as module not found with code 20000. Listener events are
        // dispatched separately from this reply.
        if (result != null) {
            val builder = BaseRequestHandler.ApiCallbackBuilder.create()
            builder.setData(result.resultData)
            sendCallbackWithData(builder.build())
            packageLoader.release(result)
        } else {
            publishCallback(ApiResult.ApiResultBuilder.ApiErrorFactory.create(apiName, String.format("module not found"), 20000).build())
        }

    }
}
