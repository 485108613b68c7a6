/*
 * Runs a package decode as a Runnable and, when decoding finishes, installs the decoded bytes and
 * records which source policy produced them. run hands pkgSource and a DecodeCallback to the
 * owner's decoder. The callback delegates every listener event to a base listener except
 * onDecodeFinished, which writes, locks, renames and updates the cache before forwarding to base.
 */
package app.sandbox.api

import app.logging.Log2
import java.io.FileOutputStream
import java.io.IOException
import org.json.JSONObject

class DecodeRunnable(val owner: AppPackage, val pkgSource: PkgInput) : Runnable {
    override fun run() {
        val decoder = owner.getDecoder()
        // With no decoder, nothing starts and no callback fires.
        decoder?.startDecode(pkgSource, DecodeCallback())
    }

    inner class DecodeCallback(private val base: PkgDecodeListener = owner.DefaultDecodeCallback()) : PkgDecodeListener by base {
        override fun onDecodeFinished(decoder: PkgDecoder, info: HeaderInfo) {
            Log2.logInfo("SubPkgLoader", "loadWithUrl, onDecodeFinished")
            val appPackage = owner
            val buffer = pkgSource.buffer
            try {
                val file = appPackage.getRuntimeHolder().getFile(appPackage.packageConfig.fileName)
                //写入
                val fos = FileOutputStream(file)
                fos.use { buffer.writeTo(it) }
                val lock: CacheManager.ReentrantFileLock?
                lock = appPackage.getManagerHolder().tryLock()
                if (lock == null) {
                    throw StreamException(
                        DownloadResult.CacheErrCode.GET_LAUNCHCACHE_FILE_LOCK_FAIL,
                        "onDecodeFinished get lock failed"
                    )
                }
                try {
                    appPackage.getRuntimeHolder().clearTemp()
                    // If the rename fails, nothing is recorded and no error is raised.
                    if (file.renameTo(appPackage.installDir)) {
                        // 记录包文件名和source_type的关系
                        val context = appPackage.getManagerHolder().context
                        val app = appPackage.getManagerHolder().appId
                        val path = appPackage.installDir
                        val type = appPackage.getSubType().policy
                        val cacheEntry = CacheManager.getEntry(context, app)
                        val cache = cacheEntry.json
                        var obj = cache.optJSONObject("source_type")
                        if (obj == null) {
                            obj = JSONObject()
                        }
                        // Keys are install file names and values are the sub type's policy name;
                        // installing again under the same name overwrites its entry.
                        obj.put(path.name, type.name)
                        // drops one entry once the record grows past 200
                        if (obj.length() > 200) obj.remove(obj.keys().next() as String)
                        cache.put("source_type", obj)
                        cacheEntry.save(cache)
                    }
                } finally {
                    lock?.release()
                }
            } catch (e: IOException) {
                // Only IOException is swallowed here, after which base is still notified.
                e.printStackTrace()
            }
            base.onDecodeFinished(decoder, info)
        }
    }
}
