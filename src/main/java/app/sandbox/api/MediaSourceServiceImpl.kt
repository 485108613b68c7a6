package app.sandbox.api

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.core.content.FileProvider
import java.io.File
import java.io.IOException
import java.net.URLConnection

/**
 * Saves videos to the phone's album (MediaStore) and lets the person choose one (the phone's
 * video picker or camera, asked for a result by the runtime's screen ChooseMediaActivity).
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

    /**
     * Asks the phone for a video: 1 from the camera (at most maxDuration s), 2 from the album, 3
     * either (the phone's chooser). The callback gets the chosen file's path in a list, or 7 when
     * the person cancels, 3 with a message when there is no activity to ask on or the file can't
     * be read.
     */
    override fun chooseMedia(mediaSource: Int, maxDuration: Int, callback: Callback) {
        val capture = Intent(MediaStore.ACTION_VIDEO_CAPTURE).putExtra(MediaStore.EXTRA_DURATION_LIMIT, maxDuration)
        val pick = Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*")
        ask(choice(mediaSource, capture, pick), callback::onFailed, null, callback::onSuccess)
    }

    /**
     * Asks the phone for at most count images: 1 from the camera (its photo written to the temp
     * folder), 2 from the album, 3 either. The callback gets the chosen files' paths, or the failures
     * of chooseMedia.
     */
    override fun chooseImage(count: Int, mediaSource: Int, callback: BaseRecordApi.ResultCallback<Any?>) {
        val context = host.getContext()
        val photo = File(context.cacheDir, "ttfile/temp/photo_${System.currentTimeMillis()}.jpg").apply { parentFile?.mkdirs() }
        val capture = Intent(MediaStore.ACTION_IMAGE_CAPTURE).addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, context.packageName + ".fileprovider", photo))
        val pick = Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, count > 1)
        ask(choice(mediaSource, capture, pick), callback::onFailed, photo) { callback.onSuccess(it.take(count)) }
    }

    /** 1 the camera, 2 the album, 3 either (the phone's chooser). */
    private fun choice(mediaSource: Int, capture: Intent, pick: Intent): Intent = when (mediaSource) {
        1 -> capture
        2 -> pick
        else -> Intent.createChooser(pick, null).putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(capture))
    }

    /**
     * Asks for the intent through the runtime's screen over the current activity; answers the files
     * of its result (one or several), else the camera's output file when the camera wrote it.
     */
    private fun ask(intent: Intent, onFailed: (Int, String) -> Unit, output: File?, onSuccess: (List<String>) -> Unit) {
        val activity = host.getCurrentActivity() ?: return onFailed(3, "activity is null")
        ThreadUtils.runOnMain {
            ChooseMediaActivity.ask(activity, intent) { result ->
                val clips = result.data?.clipData
                val uris = if (clips != null) List(clips.itemCount) { clips.getItemAt(it).uri } else
                    listOfNotNull(result.data?.data ?: output?.takeIf { it.length() > 0 }?.let { Uri.fromFile(it) })
                if (result.resultCode != Activity.RESULT_OK || uris.isEmpty()) {
                    return@ask onFailed(7, "cancel")
                }
                ThreadUtils.runOnBackground {
                    val files = uris.map { uri ->
                        localFile(uri) ?: return@runOnBackground ThreadUtils.runOnMain { onFailed(3, "can't read $uri") }
                    }
                    ThreadUtils.runOnMain { onSuccess(files.map { it.path }) }
                }
            }
        }
    }

    /** A file: uri's file, else a copy of the content in the cache. */
    private fun localFile(uri: Uri): File? {
        if (uri.scheme == "file") {
            return uri.path?.let { File(it) }
        }
        val copy = File(host.getContext().cacheDir, "chosen_${System.currentTimeMillis()}_${uri.lastPathSegment}")
        return try {
            host.getContext().contentResolver.openInputStream(uri)?.use { input -> copy.outputStream().use { input.copyTo(it) } } ?: return null
            copy
        } catch (e: IOException) {
            null
        }
    }
}
