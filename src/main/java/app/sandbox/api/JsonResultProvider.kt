/*
 * Declares an ApiHandler whose subclasses build a possibly null JSONObject from a name and a flag,
 * on any thread.
 */
package app.sandbox.api

import androidx.annotation.AnyThread
import app.host.ApiHandler
import org.json.JSONObject

abstract class JsonResultProvider(context: ApiContext2) : ApiHandler<ApiContext2>(context) {
    @AnyThread
    abstract fun buildJson(name: String?, jsonObject: Boolean): JSONObject?
}
