/*
 * Adapts an InputStream to the protobuf data source, so every read consumes the stream directly
 * and there is no cursor of its own. The total length is sampled once in the constructor from
 * available(), which counts only bytes readable without blocking, and is -1 if that call throws.
 * IOExceptions from reads and skips are rethrown unchecked through sneakyThrow, so callers get the
 * original exception without a throws clause.
 */
package app.protobuf.datasource;

import com.bytedance.android.tools.pbadapter.runtime.ProtoDataSourceFactory;

import java.io.IOException;
import java.io.InputStream;

public final class InputStreamDataSource extends ProtoDataSourceFactory.a_2 {
  public final InputStream stream;
  public final int length;

  public InputStreamDataSource(InputStream stream) {
    this.stream = stream;
    int length = -1;
    try {
      length = stream.available();
    } catch (IOException ex) {
      // length stays unknown (-1)
    }
    this.length = length;
  }

  @Override
  public int totalLength() {
    return length;
  }

  @Override
  public final boolean hasAvailable() {
    try {
      // Relies on available(), which may report 0 for a stream that still has data it cannot
      // deliver without blocking.
      return stream.available() > 0;
    } catch (IOException ex) {
      // The throw satisfies the compiler that nothing falls through; sneakyThrow itself never
      // returns.
      throw sneakyThrow(ex);
    }
  }

  @Override
  public final byte readByte() {
    try {
      int value = stream.read();
      // At end of stream read() returns -1, which the cast turns into byte -1, the same value as a
      // data byte 0xFF.
      return (byte) value;
    } catch (IOException ex) {
      throw sneakyThrow(ex);
    }
  }

  @Override
  public final byte[] readByteArray(long size) {
    int length = (int) size;
    byte[] result = new byte[length];
    try {
      int read = 0;
      // Loops because one read may return fewer bytes than asked; at end of stream it stops and
      // the unread tail of the array stays zero.
      while (read < length) {
        int count = stream.read(result, read, length - read);
        if (count < 0) {
          break;
        }
        read += count;
      }
    } catch (IOException ex) {
      throw sneakyThrow(ex);
    }
    return result;
  }

  @Override
  public final String readUtf8(long length) {
    byte[] data = readByteArray(length);
    // Decodes with the platform default charset, unlike the byte-array source, which always uses
    // UTF-8.
    return new String(data);
  }

  @Override
  public final void skip(long offset) {
    try {
      long remaining = offset;
      while (remaining > 0) {
        long skipped = stream.skip(remaining);
        // When skip makes no progress, one byte is read to tell a stall from end of stream: -1
        // stops the loop, anything else counts as one skipped byte.
        if (skipped <= 0) {
          if (stream.read() < 0) {
            break;
          }
          skipped = 1;
        }
        remaining -= skipped;
      }
    } catch (IOException ex) {
      throw sneakyThrow(ex);
    }
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // Because of erasure the cast is unchecked, so the original throwable is thrown as is.
    throw (T) thrown;
  }

}
