package app.sandbox.api

import org.json.JSONObject

/**
 * The open-data server's answer, as OpenDataCallback reads it ({error, message, data}).
 */
object OpenDataUtil {
    /** The open-data server's address of a path: the setting opendata.server (a system property) when set. */
    @JvmStatic
    fun url(path: String): String = System.getProperty("opendata.server", "https://open-data.example") + path

    /**
     * Receives the answer: its data (when hasData, else null), the server's or the reader's failure,
     * or what the request threw.
     */
    abstract class CloudStorageRequestCallback(private val hasData: Boolean) {
        abstract fun onSuccess(obj: JSONObject?)

        abstract fun onError(type: ErrorCode, errMsg: String)

        abstract fun onException(throwable: Throwable)

        fun hasData(): Boolean = hasData

        fun success(data: JSONObject?) = onSuccess(data)

        fun fail(type: ErrorCode, errMsg: String) = onError(type, errMsg)

        fun fail(throwable: Throwable) = onException(throwable)
    }
}
