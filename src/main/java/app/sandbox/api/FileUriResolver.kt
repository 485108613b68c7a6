package app.sandbox.api

import android.net.Uri
import com.lynx.tasm.behavior.g_2
import java.io.File

class FileUriResolver : g_2 {

    private var baseUri: Uri? = null

    // resolves a relative path against the directory of a file base uri
    override fun a(rawPath: String?): String? {
        if (rawPath != null) {
            val baseUri = baseUri
            if (baseUri != null && baseUri.scheme == "file") {
                val localPath = baseUri.path
                if (localPath != null) {
                    val baseDir = File(localPath).parentFile
                    if (baseDir != null) {
                        val basePath = baseDir.canonicalPath
                        // The trailing separator stops sibling names from matching: with base
                        // /a/page, /a/page2/x fails the prefix test while /a/page/x passes; an
                        // absolute rawPath is accepted only if it also lands inside.
                        val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
                        val rawFile = baseDir.resolve(rawPath).canonicalFile
                        val inside = rawFile.path == basePath || rawFile.path.startsWith(prefix)
                        if (inside && rawFile.exists()) {
                            return "file://" + rawFile.path
                        }
                    }
                }
            }

        }
        return null
    }

    fun updateBaseUri(uri: Uri?) {
        baseUri = uri
    }
}
