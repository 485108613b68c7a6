/*
 * Decodes a package stream once and reports each stage to a PkgDecodeListener. startDecode binds
 * the source, checks the magic string and version, streams file entries for non-file sources, then
 * signals completion. Every failure becomes an onHeaders call with an error code. Status, chunk,
 * completion and error notifications run under the object's lock and are dropped once stop has
 * been called, which also closes the reader.
 */
package app.sandbox.api

import android.util.Log
import app.logging.Log2
import app.logging.Logger2
import java.util.concurrent.atomic.AtomicBoolean

class PkgDecoder : ProgressNotifier.ProgressListener {
    private var pkgParser: PkgReader? = null
    private var listener: PkgDecodeListener? = null
    /**
     * Forwards per-file start and byte events straight to the listener, without the lock or the
     * stopped check.
     */
    private val fileCallback: PkgFileCallback = object : PkgFileCallback {
        override fun onFileStart(file: FileEntry) {
            val listener = listener
            listener?.onStart(this@PkgDecoder, file)
        }

        override fun onFileBytes(file: FileEntry, bts: ByteArray, offset: Int, length: Int) {
            listener?.onData(this@PkgDecoder, file, bts, offset, length)
        }
    }

    @Volatile
    private var stopped = false
    /**
     * Stays -1 until checkVersion reads the reader's size, so no progress is reported before that.
     */
    private  var pkgSize: Long = -1
    private val decodeStarted = AtomicBoolean(false)

    fun stop() {
        synchronized(this) {
            stopped = true
            if (pkgParser != null) {
                pkgParser!!.close()
            }
        }
    }

    fun checkVersion(version: Int, header: HeaderInfo?) {
        synchronized(this) {
            if (stopped) {
                return
            }
            val inputStream = pkgParser
            pkgSize = if (inputStream != null) inputStream.size() else -1
            // The StreamException thrown for versions below 2 is caught in startDecode and
            // reported through onError.
            if (version < 2) {
                throw StreamException(DownloadResult.ErrCode.UNSUPPORT_TTAPKG_VERSION, "TTApkgVersion: $version")
            }
            listener?.onStatus(this, version, header)
        }
    }

    fun onFileData(vk: FileEntry, bs: ByteArray) {
        synchronized(this) {
            if (stopped) {
                return
            }
            listener?.onChunk(this, vk, bs)
        }
    }

    fun onPkgInfo(info: HeaderInfo) {
        synchronized(this) {
            if (stopped) {
                return
            }
            listener?.onDecodeFinished(this, info)
        }
    }

    fun onError(errCode: DownloadResult, e: String?) {
        synchronized(this) {
            if (stopped) {
                return
            }
            listener?.onHeaders(this, errCode, e)
        }
    }

    fun startDecode(source: PkgSource, listener: PkgDecodeListener?) {
        // compareAndSet lets only the first call proceed; later calls go to Log2.logErrorAndThrow.
        if (!decodeStarted.compareAndSet(false, true)) {
            Log2.logErrorAndThrow(TAG, "Don't call startDecode twice")
        }
        this.listener = listener
        try {
            source.bind(this)
            val pkgReader = PkgReader(source)
            pkgParser = pkgReader
            if (!pkgReader.checkMagic()) {
                throw StreamException(DownloadResult.ErrCode.MAGIC_STRING_ERROR, "magic string \"TPKG\" check fail!")
            }
            val version: Int = pkgReader.version()
            val header: HeaderInfo = pkgReader.readHeader()
            checkVersion(version, header)
            // For a PkgFileSource no entries are read here, and decoding goes straight to
            // onPkgInfo.
            if (source !is PkgFileSource) {
                while (true) {
                    val results = pkgReader.readFiles(fileCallback)
                    // readFiles returning null ends the stream; each non-null result is a file
                    // entry paired with its bytes.
                    if (results == null) break
                    onFileData(results.first, results.second)
                }
            }

            onPkgInfo(header)
        } catch (e: StreamException) {
            Logger2.d(TAG, "decode ttpkg fail, DecodeException")
            onError(e.errorCode, Log.getStackTraceString(e))
        } catch (e: Exception) {
            Logger2.d(TAG, "decode ttpkg fail, Exception")
            onError(DownloadResult.ErrCode.UNKNOWN, Log.getStackTraceString(e))
        } finally {
            // The reader is closed whether decoding succeeded or failed.
            if (pkgParser != null) {
                pkgParser!!.close()
            }
        }
    }

    override fun onProgress(progress: Int) {
        // The percent is progress over pkgSize times 100, truncated: 512 of a 2048 size gives 25.
        if (pkgSize > 0) {
            listener?.onProgress(this, ((progress.toFloat() / pkgSize) * 100).toInt(), pkgSize, progress.toLong())
        }
    }

    companion object {
        private val TAG = "TTAPkgDecoder"
    }
}
