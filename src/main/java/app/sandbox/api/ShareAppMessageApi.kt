/*
 * Shares app content or a video through the share service and reports the outcome to the caller.
 * handle packs the channel, title, extra object and other parsed fields into a
 * ShareAppMessageEntity, turns it into a share request and runs a ShareAppMessageTask with the raw
 * param context and a ProgressCallback. The callback maps numbered progress codes to errors 21101
 * through 21110, reports a cancel through sendSuccess, a finished share as empty success and a
 * message as a failure.
 */
package app.sandbox.api

import android.text.TextUtils
import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult
import app.share.core.request.ShareRequestBuilder
import org.json.JSONException
import org.json.JSONObject
import java.util.Objects

class ShareAppMessageApi(
        apiRuntime: AdHost, apiInfoEntity: ApiInfoEntity
) : JsonParamApi(apiRuntime, apiInfoEntity) {
    @Throws(JSONException::class)
    override fun handle(paramParser: JsonParamApi.ParamParser, apiInvokeInfo: ApiInvokeInfo) {
        var channel = paramParser.channel
        var videoPath: String? = null
        var extraObj = paramParser.extra
        // For "shareVideo" the channel is forced to "video" and the call's videoPath is written
        // into extra; a new empty extra object is created when none was passed.
        if (TextUtils.equals(apiName, "shareVideo")) {
            channel = "video"
            var tempExtra = extraObj
            if (tempExtra == null) {
                tempExtra = JSONObject()
                extraObj = tempExtra
            }

            (apiInvokeInfo.getParam("videoPath", String::class.java) as? String)?.let {
                videoPath = it
            }

            // If videoPath is absent or not a String it stays null, and org.json's put with a null
            // value leaves no videoPath key in extra.
            tempExtra.put("videoPath", videoPath)
        } else if (extraObj?.has("videoPath") == true) {
            // For other API names an existing videoPath in extra is read only to fill the text of
            // errors 3 to 5.
            videoPath = extraObj?.optString("videoPath", "")
        }

        // These ids are used only in the text of errors 9 and 10; optString returns "" when the
        // key is missing and the calls give null when there is no extra.
        val stickerId = extraObj?.optString("sticker_id")
        val cutTemplateId = extraObj?.optString("cutTemplateId")

        // The service is fetched as AsyncApiBase2 and then cast to ShareServiceImpl; if the cast
        // fails it throws before the task is started.
        val shareService = apiRuntime.getService(AsyncApiBase2::class.java)

        val shareAppMessageEntity = ShareAppMessageEntity(channel, paramParser.title, paramParser.desc,
                paramParser.imageUrl, paramParser.templateId, paramParser.query, paramParser.path,
                paramParser.linkTitle, paramParser.entryPath, paramParser.withShareTicket, extraObj)

        // The whole param context is passed to the task as a string.
        val apiParam = apiInvokeInfo.getParamContext().toString()


        val shareCallback: AsyncApiBase2.ProgressCallback = object : AsyncApiBase2.ProgressCallback {
            override fun onProgress(progress: Int) {
                // Codes 1 to 11 each publish a fixed error; code 6 publishes the result of app(),
                // and any other code fails with method name "shareAppMessage".
                when (progress) {
                    1 -> {
                        publishCallback(ApiResult.ApiResultBuilder.ApiErrorFactory.create(apiName, String.format("permission denied,channel: %s", channel), 21101).build())
                    }
                    2 -> {
                        publishCallback(ApiResult.ApiResultBuilder.ApiErrorFactory.create(apiName, String.format("can not be shared without clicking by user"), 21102).build())
                    }
                    3 -> {
                        publishCallback(ApiResult.ApiResultBuilder.ApiErrorFactory.create(apiName, String.format("file not exist path:%s", videoPath), 21103).build())
                    }
                    4 -> {
                        publishCallback(ApiResult.ApiResultBuilder.ApiErrorFactory.create(apiName, String.format("file not readable path:%s", videoPath), 21104).build())
                    }
                    5 -> {
                        publishCallback(ApiResult.ApiResultBuilder.ApiErrorFactory.create(apiName, String.format("video file is too short path:%s", videoPath), 21105).build())
                    }
                    6 -> {
                        publishCallback(app())
                    }
                    7 -> {
                        publishCallback(ApiResult.ApiResultBuilder.ApiErrorFactory.create(apiName, String.format("no permission to share video from record screen"), 21106).build())
                    }
                    8 -> {
                        publishCallback(ApiResult.ApiResultBuilder.ApiErrorFactory.create(apiName, String.format("stickerId and cutTemplateId are mutually exclusive"), 21107).build())
                    }
                    9 -> {
                        publishCallback(ApiResult.ApiResultBuilder.ApiErrorFactory.create(apiName, String.format("stickerId unavailable %s", stickerId), 21108).build())
                    }
                    10 -> {
                        publishCallback(ApiResult.ApiResultBuilder.ApiErrorFactory.create(apiName, String.format("cutTemplateId unavailable %s", cutTemplateId), 21109).build())
                    }
                    11 -> {
                        publishCallback(ApiResult.ApiResultBuilder.ApiErrorFactory.create(apiName, String.format("use cut template fail"), 21110).build())
                    }
                    else -> {
                        failWithMethod("shareAppMessage")
                    }
                }
            }

            // A user cancel is reported as success rather than as an error.
            override fun onCancel() {
                sendSuccess()
            }

            override fun onSuccess() {
                sendEmpty()
            }

            override fun onMessage(message: String) {
                failWithMessage(message)
            }
        }

        Objects.requireNonNull(shareService as ShareServiceImpl)
        val shareRequest = ShareRequestBuilder.from(shareAppMessageEntity)
        ShareAppMessageTask(apiParam, shareRequest, shareCallback).execute()
    }
}
