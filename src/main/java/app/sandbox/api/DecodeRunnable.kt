package app.sandbox.api

import app.logging.Log2
import java.io.FileOutputStream
import java.io.IOException
import org.json.JSONObject

class DecodeRunnable(val owner: AppPackage, val pkgSource: PkgInput) : Runnable {
    override fun run() {
        val decoder = owner.decoder
        // Nothing runs when the owner has no decoder.
        decoder?.startDecode(pkgSource, DecodeCallback())
    }

    inner class DecodeCallback : AppPackage.DefaultDecodeCallback() {
        override fun onDecodeFinished(decoder: PkgDecoder, info: HeaderInfo) {
            Log2.logInfo("SubPkgLoader", "loadWithUrl, onDecodeFinished")
            val appPackage = owner
            val buffer = pkgSource.buffer
            try {
                val file = appPackage.runtimeHolder.getFile(appPackage.packageConfig.fileName)
                //写入
                val fos = FileOutputStream(file)
                // The bytes are written before the lock is taken. The lock guards only the temp
                // cleanup, the rename and the cache record.
                buffer.writeTo(fos)
                fos.close()
                val lock: CacheManager.ReentrantFileLock?
                lock = appPackage.managerHolder.tryLock()
                // Without the cache lock, the written file is never moved into installDir.
                if (lock == null) {
                    throw StreamException(
                        DownloadResult.CacheErrCode.GET_LAUNCHCACHE_FILE_LOCK_FAIL,
                        "onDecodeFinished get lock failed"
                    )
                }
                try {
                    appPackage.runtimeHolder.clearTemp()
                    // The source-type record changes only when the rename succeeds.
                    if (file.renameTo(appPackage.installDir)) {
                        // 记录包文件名和source_type的关系
                        val context = appPackage.managerHolder.context
                        val app = appPackage.managerHolder.appId
                        val path = appPackage.installDir
                        val type = appPackage.subType.sourceType
                        val cacheEntry = CacheManager.getEntry(context, app)
                        val cache = cacheEntry.json
                        var obj = cache.optJSONObject("source_type")
                        if (obj == null) {
                            obj = JSONObject()
                        }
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
                e.printStackTrace()
            }
            // The parent callback runs even when writing or moving the file fails with an
            // IOException.
            super.onDecodeFinished(decoder, info)
        }
    }
}
