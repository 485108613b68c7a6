/*
 * Pulls each read from the wrapped source into buffer, appends a copy to recorded, then moves the
 * bytes from buffer to the caller. recorded therefore grows by exactly the bytes skipped or handed
 * out. buffer is emptied by every call, so copying from offset 0 always copies the bytes just
 * read. close closes only the source, and recorded stays readable through getRecorded.
 */
package app.sandbox.api;

import java.io.Closeable;
import java.io.IOException;

import okio.Buffer;
import okio.BufferedSource;

// Reads from a source while keeping a copy of every consumed byte.
public final class RecordingSource implements Closeable {
    public final Buffer buffer = new Buffer();
    public final Buffer recorded = new Buffer();
    public final BufferedSource source;

    public RecordingSource(BufferedSource source) {
        this.source = source;
    }

    public void skip(long byteCount) throws IOException {
        // readFully throws EOFException if fewer than byteCount bytes remain. That happens before
        // the copy, so a failed skip records nothing.
        this.source.readFully(this.buffer, byteCount);
        this.buffer.copyTo(this.recorded, 0L, byteCount);
        this.buffer.skip(byteCount);
    }

    public void readFully(byte[] sink) throws IOException {
        // The sink's length sets how many bytes must be read. A short source throws before
        // anything is recorded.
        this.source.readFully(this.buffer, (long) sink.length);
        this.buffer.copyTo(this.recorded, 0L, (long) sink.length);
        this.buffer.readFully(sink);
    }

    public int read(byte[] sink, int offset, int byteCount) throws IOException {
        // source.read may return fewer bytes than asked, or -1 at end of stream. Only a positive
        // count is recorded and copied, and -1 is returned to the caller unchanged.
        int readCount = (int) this.source.read(this.buffer, (long) byteCount);
        if (readCount > 0) {
            this.buffer.copyTo(this.recorded, 0L, (long) readCount);
            this.buffer.read(sink, offset, readCount);
        }

        return readCount;
    }

    @Override
    public void close() throws IOException {
        this.source.close();
    }

    public Buffer getRecorded() {
        return this.recorded;
    }
}
