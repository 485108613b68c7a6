/*
 * Callbacks for a PkgDecoder as it reads a package stream. They cover status and headers, each
 * file's start, chunks and data, and progress in percent and bytes. dispatch is the only one that
 * may throw.
 */
package app.sandbox.api;

import org.json.JSONException;

public interface StreamListener {

    void onStatus(PkgDecoder decoder, int code, HeaderInfo headers);
    void onHeaders(PkgDecoder decoder, DownloadResult result, String errorMsg);
    void onStart(PkgDecoder decoder, FileEntry fileEntry);
    void onChunk(PkgDecoder decoder, FileEntry fileEntry, byte[] data);
    void onProgress(PkgDecoder decoder, int percent, long processedBytes, long totalBytes);
    void onData(PkgDecoder decoder, FileEntry file, byte[] data, int offset, int length);
    void dispatch(PkgDecoder decoder, HeaderInfo headers) throws StreamException, JSONException;
}
