package app.sandbox.api;

import java.io.OutputStream;

/**
 * Writes bytes to a stream off the caller's thread: a WriteBuffer holds the bytes, and a
 * BufferFlusher run writes the range not yet written.
 */
public class AsyncStreamWriter {

    /** The bytes for target: those from position up to end are still to be written. */
    public static class WriteBuffer {
        public final OutputStream target;
        public final byte[] bytes;
        public int position;
        public int end;

        public WriteBuffer(OutputStream target, byte[] bytes) {
            this.target = target;
            this.bytes = bytes;
        }
    }
}
