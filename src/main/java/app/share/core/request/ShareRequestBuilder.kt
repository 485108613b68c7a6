package app.share.core.request

import android.content.Intent
import android.net.Uri
import app.sandbox.api.ShareAppMessageEntity
import java.io.File

/**
 * The system share sheet's request for a share: a video file as a stream for the "video"
 * channel, else the texts and the page as plain text.
 */
class ShareRequestBuilder private constructor(val entity: ShareAppMessageEntity) {
    val videoPath: String?
        get() = entity.extra?.optString("videoPath", null)

    fun isVideo(): Boolean = entity.channel == "video"

    fun build(): Intent {
        val send = Intent(Intent.ACTION_SEND)
        if (isVideo()) {
            send.type = "video/*"
            send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(File(videoPath!!)))
        } else {
            send.type = "text/plain"
            val page = entity.path?.let { if (entity.query.isNullOrEmpty()) it else "$it?${entity.query}" }
            send.putExtra(Intent.EXTRA_TEXT, listOfNotNull(entity.title, entity.desc, page).joinToString("\n"))
        }
        entity.title?.let { send.putExtra(Intent.EXTRA_SUBJECT, it) }
        return Intent.createChooser(send, entity.title)
    }

    companion object {
        @JvmStatic
        fun from(entity: ShareAppMessageEntity) = ShareRequestBuilder(entity)
    }
}
