package app.sandbox.api

import app.host.ApiHandler
import app.host.HostProvider
import org.json.JSONArray
import org.json.JSONObject

/**
 * The service that measures text as the page would draw it (measureText).
 */
abstract class TextMeasurer(context: HostProvider) : ApiHandler<HostProvider>(context) {
    /** The JSON text of the answer's data for a text in this font. */
    abstract fun measureText(fontSize: Int, fontFamilyArray: JSONArray?, textValue: String): String

    fun measure(fontSize: Int, fontFamilyArray: JSONArray?, textValue: String) =
        JSONObject(measureText(fontSize, fontFamilyArray, textValue))
}
