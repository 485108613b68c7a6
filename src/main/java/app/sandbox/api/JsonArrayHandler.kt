package app.sandbox.api

import android.util.ArrayMap
import app.host.ApiHandler
import org.json.JSONArray

abstract class JsonArrayHandler(context: AppContext) :
  ApiHandler<AppContext>(context) {
  /**
   * Results and errors both go to the callback, and the error value may be null.
   */
  abstract fun handleArray(
    jsonArray: JSONArray,
    callback: ResultCallback3<ArrayMap<String, String>, FilterErrorCode?>
  )
}
