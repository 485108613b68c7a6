/*
 * Turns the decoder's stream events into package decode callbacks: each StreamListener override
 * passes its call straight to one onDecode method, so a loader implements only those. Nothing is
 * stored between calls.
 */
package app.sandbox.api

/**
 * What a package's loader hears from its decoder; the decoder's own events (StreamListener) come
 * to the matching ones.
 */
interface PkgDecodeListener : StreamListener {
    fun onDecodeHeader(decoder: PkgDecoder, fileCount: Int, info: HeaderInfo)

    fun onDecodeFileChunk(decoder: PkgDecoder, file: FileEntry, bytes: ByteArray, totalLen: Int, loadedLen: Int)

    fun onDecodeFileData(decoder: PkgDecoder, file: FileEntry, data: ByteArray)

    fun onDecodeFileStart(decoder: PkgDecoder, file: FileEntry)

    fun onDecodeProgress(decoder: PkgDecoder, totalLen: Int, loadedLen: Long, odd: Long)

    fun onDecodeFailed(decoder: PkgDecoder, errorCode: DownloadResult, errMsg: String)

    fun onDecodeFinished(decoder: PkgDecoder, info: HeaderInfo)

    /**
     * The file count is the header's entry count, and the status code is dropped; a null headers
     * throws at the !! before any callback runs.
     */
    override fun onStatus(decoder: PkgDecoder, code: Int, headers: HeaderInfo?) =
        onDecodeHeader(decoder, headers!!.entries.size, headers)

    override fun onHeaders(decoder: PkgDecoder, result: DownloadResult, errorMsg: String?) =
        onDecodeFailed(decoder, result, errorMsg ?: "")

    override fun onStart(decoder: PkgDecoder, fileEntry: FileEntry) = onDecodeFileStart(decoder, fileEntry)

    override fun onChunk(decoder: PkgDecoder, fileEntry: FileEntry, data: ByteArray) =
        onDecodeFileData(decoder, fileEntry, data)

    /**
     * Values are passed by position: percent goes into totalLen, processedBytes into loadedLen,
     * and totalBytes into the last parameter.
     */
    override fun onProgress(decoder: PkgDecoder, percent: Int, processedBytes: Long, totalBytes: Long) =
        onDecodeProgress(decoder, percent, processedBytes, totalBytes)

    /**
     * The offset goes into totalLen and the length into loadedLen.
     */
    override fun onData(decoder: PkgDecoder, file: FileEntry, data: ByteArray, offset: Int, length: Int) =
        onDecodeFileChunk(decoder, file, data, offset, length)

    override fun dispatch(decoder: PkgDecoder, headers: HeaderInfo) = onDecodeFinished(decoder, headers)
}
