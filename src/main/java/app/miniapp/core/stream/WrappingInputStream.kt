package app.miniapp.core.stream

import java.io.IOException
import java.io.InputStream

/**
 * A stream that reads from the source it is given, so that a subclass can act on its close.
 */
open class WrappingInputStream : InputStream() {
    private var source: InputStream? = null

    fun setSource(source: InputStream) {
        this.source = source
    }

    @Throws(IOException::class)
    override fun read(): Int = source!!.read()

    @Throws(IOException::class)
    override fun read(b: ByteArray, off: Int, len: Int): Int = source!!.read(b, off, len)

    @Throws(IOException::class)
    override fun available(): Int = source!!.available()

    @Throws(IOException::class)
    override fun close() {
        source?.close()
    }
}
