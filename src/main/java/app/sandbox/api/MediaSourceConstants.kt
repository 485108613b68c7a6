package app.sandbox.api

import app.host.ApiHandler

/**
 * The phone's videos for the mini-app: saveVideo adds one to the album, chooseMedia lets the person
 * choose one, chooseImage some images. Failure codes: 1 no such file, 2 not readable, 3 a message,
 * 6 not a video format, 7 cancelled.
 */
abstract class MediaSourceConstants(context: ApiContext2) : ApiHandler<ApiContext2>(context) {
    interface SaveCallback {
        fun onSuccess()
        fun onFailed(errorCode: Int, extraMsg: String)
    }

    interface Callback {
        fun onSuccess(result: Any?)
        fun onFailed(code: Int, extraMsg: String)
    }

    abstract fun saveVideo(filePath: String, callback: SaveCallback)

    abstract fun chooseMedia(mediaSource: Int, maxDuration: Int, callback: Callback)

    abstract fun chooseImage(count: Int, mediaSource: Int, callback: BaseRecordApi.ResultCallback<Any?>)
}
