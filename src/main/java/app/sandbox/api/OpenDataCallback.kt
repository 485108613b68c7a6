/*
 * Converts the raw response string of an AsyncRequest into calls on a CloudStorageRequestCallback:
 * an empty response, a nonzero error field or unparsable JSON each become a fail call, and a
 * success passes the parsed data object only when the callback reports that it expects data.
 */
package app.sandbox.api

import android.text.TextUtils
import app.logging.Logger2
import org.json.JSONException
import org.json.JSONObject

/**
 * 请求回调
 */
class OpenDataCallback(val callback: OpenDataUtil.CloudStorageRequestCallback) : AsyncRequest.Callback() {
  override fun onSuccess(data: Any?) {
    val requestResult = data as String?
    if (TextUtils.isEmpty(requestResult)) {
      Logger2.d("OpenDataUtil", "request result is null")

      // 上報無數據返回
      callback.fail(ErrorCode.SERVER_RESPONSE_NULL, "requestResult is null")
      return
    }
    try {
      val json = JSONObject(requestResult)
      // A missing error field defaults to -1, so a response without one is treated as a server
      // error.
      val errCode = json.optInt("error", -1)
      if (errCode != 0) {
        Logger2.d("OpenDataUtil", "errorCode == ", errCode)

        // 服務端響應錯誤，上報錯誤码和錯誤信息
        val message = String.format("%s errorCode = %s", json.optString("message"), errCode)
        callback.fail(ErrorCode.SERVER_ERROR, message)
        return
      }
      if (callback.hasData()) {
        val dataStr = json.optString("data")
        // A missing data field yields an empty string, which JSONObject rejects; that
        // JSONException is caught below and reported through fail.
        callback.success(JSONObject(dataStr))
      } else {
        callback.success(null)
      }
    } catch (e: JSONException) {
      Logger2.d("OpenDataUtil", "onFail ", e)
      callback.fail(e)
    }
  }

  override fun onError(e: Throwable) {
    Logger2.d("OpenDataUtil", "onFail ", e)
    callback.fail(e)
  }

}
