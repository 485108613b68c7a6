package app.sandbox.api

import android.provider.MediaStore
import java.io.File
import java.net.URLConnection

/**
 * Saves videos to the phone's album (MediaStore).
 */
class MediaSourceServiceImpl(context: ApiContext2) : MediaSourceConstants(context) {
    override fun saveVideo(filePath: String, callback: SaveCallback) {
        val file = File(filePath)
        when {
            !file.isFile -> return callback.onFailed(1, filePath)
            !file.canRead() -> return callback.onFailed(2, filePath)
        }
        val mime = URLConnection.guessContentTypeFromName(file.name)?.takeIf { it.startsWith("video/") }
            ?: return callback.onFailed(6, "")
        BaseRecordApiImpl.saveToAlbum(host.getContext(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI, file, mime)
            ?.let { return callback.onFailed(3, it) }
        callback.onSuccess()
    }
}
