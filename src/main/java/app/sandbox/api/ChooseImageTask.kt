/*
 * Runs with the picker's paths, copies each image into the file manager's cache folder and answers
 * through the chooseImage handler reached from the callback's owner.
 */
package app.sandbox.api

import app.util.FileUtils
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

/**
 * Answers chooseImage with the chosen images, copied to the mini-app's temp folder:
 * tempFilePaths, and tempFiles with each one's path and size (bytes).
 */
internal class ChooseImageTask(private val callback: ChooseImageCallback, private val paths: List<String>) : Runnable {
    override fun run() {
        val handler = callback.owner.parent
        val fileManager = handler.runtime.getService(FileManager::class.java)
        val tempFilePaths = JSONArray()
        val tempFiles = JSONArray()
        paths.forEachIndexed { i, path ->
            if (!File(path).isFile) return handler.sendFailure()
            // The index keeps names apart when copies share a millisecond, e.g. T_0 and T_1.
            val copy = File(fileManager.cacheDir, "${System.currentTimeMillis()}_$i${handler.getFileExtension(path)}")
            FileUtils.copyFile(File(path), copy, false)
            val tempPath = fileManager.normalizePath(copy.canonicalPath)
            tempFilePaths.put(tempPath)
            tempFiles.put(JSONObject().put("path", tempPath).put("size", copy.length()))
        }
        handler.sendCallbackWithData(ApiContext().put("tempFilePaths", tempFilePaths).put("tempFiles", tempFiles))
    }
}
