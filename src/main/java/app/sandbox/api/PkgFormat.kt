package app.sandbox.api

import android.content.Context
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.net.URL

/** A file of a package: where its bytes stand in the package and how many there are. */
class FileEntry(val path: String, val offset: Long, val size: Int)

/** The header of a package: the files it holds, in the order they follow it. */
class HeaderInfo(val entries: List<FileEntry>) {
    val fileNames: Collection<String>
        get() = entries.map { it.path }

    fun find(path: String): FileEntry? = entries.firstOrNull { it.path == path }
}

/** What a package's reader hears while it reads the files: each file's start and its bytes. */
interface PkgFileCallback {
    fun onFileStart(file: FileEntry)

    fun onFileBytes(file: FileEntry, bts: ByteArray, offset: Int, length: Int)
}

/** A source that tells a listener how many of its bytes were read. */
interface ProgressNotifier {
    fun bind(listener: ProgressListener)

    interface ProgressListener {
        fun onProgress(progress: Int)
    }
}

class StreamException(val errorCode: DownloadResult, message: String) : Exception(message)

/**
 * The bytes of a package as they are read, from a file or a download; each read tells the bound
 * listener how many bytes were read so far.
 */
abstract class PkgSource : InputStream(), ProgressNotifier {
    private var listener: ProgressNotifier.ProgressListener? = null
    private var read = 0

    protected abstract val input: InputStream

    /** The package's length, -1 when not known. */
    abstract fun size(): Long

    override fun bind(listener: ProgressNotifier.ProgressListener) {
        this.listener = listener
    }

    override fun read(): Int {
        val b = input.read()
        if (b >= 0) onRead(byteArrayOf(b.toByte()), 0, 1)
        return b
    }

    override fun read(b: ByteArray, off: Int, len: Int): Int {
        val n = input.read(b, off, len)
        if (n > 0) onRead(b, off, n)
        return n
    }

    protected open fun onRead(b: ByteArray, off: Int, len: Int) {
        read += len
        listener?.onProgress(read)
    }

    override fun close() = input.close()
}

/**
 * A package on disk: its header is decoded, and its files are read from the file when asked for.
 */
open class PkgFileSource(context: Context, val file: File) : PkgSource() {
    override val input: InputStream by lazy { FileInputStream(file) }

    override fun size(): Long = file.length()
}

typealias FilePkgSource = PkgFileSource

/**
 * A package downloaded from its url: the bytes read are kept in [buffer], so that the package can
 * be written to the cache once it is decoded.
 */
open class PkgInput(context: Context, val url: String) : PkgSource() {
    val buffer = ByteArrayOutputStream()
    private var length = -1L

    override val input: InputStream by lazy {
        val connection = URL(url).openConnection()
        length = connection.contentLengthLong
        connection.getInputStream()
    }

    override fun size(): Long = length

    override fun onRead(b: ByteArray, off: Int, len: Int) {
        buffer.write(b, off, len)
        super.onRead(b, off, len)
    }
}

typealias UrlPkgSource = PkgInput

/**
 * Reads a package: the magic "TPKG", the package version and the header (little-endian 32-bit
 * ints: the file count, then for each file its name's length, its name in UTF-8, its offset from
 * the package's start and its size), then the files' bytes.
 */
class PkgReader(private val source: PkgSource) {
    private var position = 0L
    private var next = 0
    private var header: HeaderInfo? = null

    fun checkMagic(): Boolean = String(readFully(4), Charsets.US_ASCII) == "TPKG"

    fun version(): Int = readInt()

    fun readHeader(): HeaderInfo {
        val count = readInt()
        val entries = ArrayList<FileEntry>()
        for (i in 0 until count) {
            val path = String(readFully(readInt()), Charsets.UTF_8)
            entries.add(FileEntry(path, readInt().toLong(), readInt()))
        }
        return HeaderInfo(entries.sortedBy { it.offset }).also { header = it }
    }

    /** The next file and its bytes, or null after the last. */
    fun readFiles(callback: PkgFileCallback): Pair<FileEntry, ByteArray>? {
        val entries = header!!.entries
        if (next >= entries.size) return null
        val file = entries[next++]
        skipTo(file.offset)
        callback.onFileStart(file)
        val data = readFully(file.size)
        callback.onFileBytes(file, data, 0, data.size)
        return file to data
    }

    fun size(): Long = source.size()

    fun close() = source.close()

    private fun skipTo(offset: Long) {
        if (offset < position) throw StreamException(DownloadResult.ErrCode.UNKNOWN, "file at $offset overlaps the one before")
        readFully((offset - position).toInt())
    }

    private fun readInt(): Int = java.nio.ByteBuffer.wrap(readFully(4)).order(java.nio.ByteOrder.LITTLE_ENDIAN).int

    private fun readFully(n: Int): ByteArray {
        val bytes = ByteArray(n)
        var done = 0
        while (done < n) {
            val read = source.read(bytes, done, n - done)
            if (read < 0) throw StreamException(DownloadResult.ErrCode.UNKNOWN, "package ends at $position")
            done += read
            position += read
        }
        return bytes
    }
}
