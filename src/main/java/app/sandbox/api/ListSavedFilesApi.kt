package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult.ApiResultBuilder
import org.json.JSONArray
import org.json.JSONObject

class ListSavedFilesApi(sandboxAppApiRuntime: AdHost, apiInfoEntity: ApiInfoEntity): FileListApiBase(sandboxAppApiRuntime, apiInfoEntity) {
    override fun handleApi(apiInvokeInfo: ApiInvokeInfo) {
        val res = apiRuntime.getService(AbstractFileLoader::class.java).parseFileInfo(FileInfoRequest("ttfile://user", FileType.DIR, null))

        // Any result type other than the first enum constant counts as failure and ends the call
        // with error 21100.
        if (res.type.ordinal != 0) {
            publishCallback(ApiResultBuilder.ApiErrorFactory.createError(apiName, String.format("get saved file list fail"), 21100).build())
            return
        }

        val jsonArray = JSONArray()

        // A null file list produces an empty array rather than an error.
        res.fileInfoList?.forEach {
            val jsonObject = JSONObject().apply {
                put("filePath", it.path)
                put("createTime", it.createTime)
                put("size", it.size)
            }

            jsonArray.put(jsonObject)
        }

        sendCallbackWithData(FileListParams.create().setFileList(jsonArray).toData())
    }
}
