package app.miniapp.core.util

import android.webkit.MimeTypeMap

object MimeUtils {
    /** The MIME type of a file by its extension, text/plain when the phone knows none. */
    @JvmStatic
    fun getMimeType(path: String): String {
        val extension = path.substringAfterLast('/').substringAfterLast('.', "").lowercase()
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: "text/plain"
    }
}
