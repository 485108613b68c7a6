package app.sandbox.api

import org.json.JSONArray

/**
 * The share service of a card: shares go through ShareAppMessageTask; it serves no other option.
 */
class ShareServiceImpl(context: ApiContext2) : AsyncApiBase2(context) {
    override fun invoke(option: String?, arguments: JSONArray?, callback: ResultCallback) {
        callback.onMessage("share service has no option $option")
    }
}
