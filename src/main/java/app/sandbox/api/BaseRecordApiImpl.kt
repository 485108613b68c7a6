package app.sandbox.api

import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.FileUriExposedException
import android.provider.MediaStore
import android.util.Base64
import android.media.ExifInterface
import app.api.record.RecordItem
import app.sandbox.api.core.media.image.info.entity.ImageInfoEntity
import org.json.JSONObject
import java.io.File
import java.io.IOException
import java.net.URLConnection

/**
 * The phone's images for the mini-app: the gallery (queryRecords), compressing (requestToken),
 * image info (fetchDetail), saving to the album (cancelTask), preview in the phone's viewer
 * (updateContacts) and base64 data to a temp file (downloadFile). Failure codes: 1 no such file,
 * 2 not readable, 3 a message, 4 can't decode, 5 nothing to show, 6 not an image format.
 */
class BaseRecordApiImpl(context: ApiContext2) : BaseRecordApi(context) {
    private val context: Context
        get() = host.getContext()

    /** Gallery images added between the two times (s), the latest first, at most pageSize. */
    override fun queryRecords(startDate: Int, endDate: Int, pageSize: Int, callback: ResultCallback<List<RecordItem>>) {
        val items = ArrayList<RecordItem>()
        context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            arrayOf(MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED),
            "${MediaStore.Images.Media.DATE_ADDED} BETWEEN ? AND ?", arrayOf(startDate.toString(), endDate.toString()),
            "${MediaStore.Images.Media.DATE_ADDED} DESC"
        )?.use {
            while (items.size < pageSize && it.moveToNext()) {
                items.add(RecordItem(it.getString(0), it.getLong(1)))
            }
        }
        callback.onSuccess(items)
    }

    /** Compresses the image at src as JPEG of the quality (0-100) into the cache; answers its path. */
    override fun requestToken(key1: String, key2: Int, callback: ResultCallback<String>) {
        val file = readable(key1, callback::onFailed) ?: return
        val bitmap = BitmapFactory.decodeFile(file.path) ?: return callback.onFailed(4, "")
        val out = File(context.cacheDir, "compressed_${System.currentTimeMillis()}.jpg")
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, key2.coerceIn(0, 100), it) }
        callback.onSuccess(out.path)
    }

    /**
     * Writes base64 data (with or without a data: prefix) to a file of the mini-app's temp folder;
     * answers its "ttfile://temp/..." path. Fails with 5 for data that is no base64, 8 when the
     * file can't be written.
     */
    override fun downloadFile(token: String, callback: ResultCallback<String>) {
        val bytes = try {
            Base64.decode(token.substringAfter("base64,"), Base64.DEFAULT)
        } catch (e: IllegalArgumentException) {
            return callback.onFailed(5, "invalid base64 data")
        }
        val fileManager = host.getService(FileManager::class.java)
        val out = File(fileManager.cacheDir, "temp_${System.currentTimeMillis()}")
        try {
            out.writeBytes(bytes)
        } catch (e: IOException) {
            return callback.onFailed(8, e.toString())
        }
        callback.onSuccess(fileManager.normalizePath(out.path))
    }

    /** Adds the image at the path to the phone's album (MediaStore). */
    override fun cancelTask(recordId: String, callback: ActionCallback) {
        val file = readable(recordId, callback::onFailed) ?: return
        val mime = imageType(file) ?: return callback.onFailed(6, "")
        saveToAlbum(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, file, mime)?.let { return callback.onFailed(3, it) }
        callback.onSuccess()
    }

    /** Opens the phone's image viewer on the current url of the call (the first of urls without one). */
    override fun updateContacts(contactId: String, param1: List<String>, param2: Int?, param3: String?, stateCallback: ActionCallback) {
        val current = JSONObject(contactId).optString("current")
        val url = if (current in param1) current else param1.firstOrNull() ?: return stateCallback.onFailed(5, "")
        val uri = if (url.contains("://")) Uri.parse(url) else Uri.fromFile(File(url))
        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(uri, "image/*").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            return stateCallback.onFailed(3, "no app to preview images")
        } catch (e: FileUriExposedException) {
            return stateCallback.onFailed(3, "can't share the file with the viewer")
        }
        stateCallback.onSuccess()
    }

    /** Size, type and orientation of the image at the path. */
    override fun fetchDetail(recordId: String, callback: ResultCallback<ImageInfoEntity>) {
        val file = readable(recordId, callback::onFailed) ?: return
        val mime = imageType(file) ?: return callback.onFailed(3, "decode image fail")
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.path, options)
        val orientation = when (ExifInterface(file.path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> "up-mirrored"
            ExifInterface.ORIENTATION_ROTATE_180 -> "down"
            ExifInterface.ORIENTATION_FLIP_VERTICAL -> "down-mirrored"
            ExifInterface.ORIENTATION_TRANSPOSE -> "left-mirrored"
            ExifInterface.ORIENTATION_ROTATE_90 -> "right"
            ExifInterface.ORIENTATION_TRANSVERSE -> "right-mirrored"
            ExifInterface.ORIENTATION_ROTATE_270 -> "left"
            else -> "up"
        }
        callback.onSuccess(ImageInfoEntity(options.outWidth, options.outHeight, mime.substringAfter('/'), orientation))
    }

    /** The image type (image/png, ...) that the file's first bytes show, or null for no image. */
    private fun imageType(file: File): String? =
        file.inputStream().buffered().use { URLConnection.guessContentTypeFromStream(it) }?.takeIf { it.startsWith("image/") }

    /** The file at the path, or null after failing with code 1 (missing) or 2 (not readable). */
    private fun readable(path: String, fail: (Int, String) -> Unit): File? {
        val file = File(path)
        return when {
            !file.isFile -> null.also { fail(1, path) }
            !file.canRead() -> null.also { fail(2, path) }
            else -> file
        }
    }

    companion object {
        /** Adds the file to the phone's media (images or videos): null, or what went wrong. */
        @JvmStatic
        fun saveToAlbum(context: Context, collection: Uri, file: File, mime: String): String? {
            val values = ContentValues()
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.name)
            values.put(MediaStore.MediaColumns.MIME_TYPE, mime)
            val resolver = context.contentResolver
            val uri = resolver.insert(collection, values) ?: return "the album refused the file"
            try {
                resolver.openOutputStream(uri)!!.use { out -> file.inputStream().use { it.copyTo(out) } }
            } catch (e: IOException) {
                resolver.delete(uri, null, null)
                return "can't write the album: ${e.message}"
            }
            return null
        }
    }
}
