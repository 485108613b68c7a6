package app.sandbox.api

import org.json.JSONObject

/**
 * A subscription message template of the mini-app as the subscription server describes it: its
 * title, whether it may be used (status 1), its type and how often it may be sent (times_type: 1
 * once a subscription, 2 always).
 */
class SubscriptionTemplate(private val templateId: String, private val raw: JSONObject) {
    fun getTemplateId(): String = templateId

    fun getTitle(): String = raw.optString("title")

    fun isValid(): Boolean = raw.optInt("status") == 1

    fun getType(): Int = raw.optInt("type", 1)

    fun getTimesType(): Int = raw.optInt("times_type", 1)

    override fun toString(): String = raw.toString()
}
