package app.sandbox.api

import android.util.ArrayMap
import org.json.JSONArray

/**
 * One check of a subscription request's template ids: filter gives the ids that pass, or null
 * when the request is refused (the filter has told the request's callback why). filterAll runs
 * the filter and then the ones after it.
 */
abstract class SubscribeFilterBase {
    private var nextFilter: SubscribeFilterBase? = null

    fun setNextFilter(filter: SubscribeFilterBase?) {
        nextFilter = filter
    }

    abstract fun filter(templateList: JSONArray?, context: ArrayMap<String, String>): JSONArray?

    fun filterAll(templateList: JSONArray?, context: ArrayMap<String, String>): JSONArray? {
        val passed = filter(templateList, context)
        val next = nextFilter ?: return passed
        return next.filterAll(passed, context)
    }
}
