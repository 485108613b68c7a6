/*
 * Runnable that writes the not-yet-flushed part of a WriteBuffer, from position up to end, to the
 * buffer's target stream and then advances position.
 */
package app.sandbox.api;

import java.io.IOException;

public class BufferFlusher implements Runnable {

    public final AsyncStreamWriter.WriteBuffer buffer;

    public BufferFlusher(AsyncStreamWriter.WriteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public void run() {
        if (this.buffer.position < this.buffer.end) {
            try {
                // end is read once, so the write length and the new position use the same value.
                int end = this.buffer.end;
                this.buffer.target.write(this.buffer.bytes, this.buffer.position, end - this.buffer.position);
                this.buffer.position = end;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
