package app.sandbox.api

import org.json.JSONObject

/**
 * What a mini-app shares: the channel, the card's texts and image, the page it opens, and the
 * channel's extra (a video's path).
 */
class ShareAppMessageEntity(
    val channel: String,
    val title: String?,
    val desc: String?,
    val imageUrl: String?,
    val templateId: String?,
    val query: String?,
    val path: String?,
    val linkTitle: String?,
    val entryPath: String?,
    val withShareTicket: Boolean,
    val extra: JSONObject?
)
