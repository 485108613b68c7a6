/*
 * Serves protobuf input from an in-memory byte array through one forward-only cursor, position,
 * which every read and skip advances by the number of bytes consumed. Nothing resets or rewinds
 * the cursor, so each instance reads the array once from start to end.
 */
package app.protobuf.datasource;

import com.bytedance.android.tools.pbadapter.runtime.ProtoDataSourceFactory;

import java.nio.charset.Charset;

public final class ByteArrayDataSource extends ProtoDataSourceFactory.a_2 {
  public static final Charset UTF8_CHARSET = Charset.forName("UTF-8");
  public final byte[] data;
  public int position;

  public ByteArrayDataSource(byte[] data) {
    this.position = 0;
    this.data = data;
  }

  @Override
  public final boolean hasAvailable() {
    // Remaining bytes are the array length minus the cursor; with 10 bytes and position 10 this is
    // 0, so false.
    return data.length - position > 0;
  }

  @Override
  public int totalLength() {
    return data.length;
  }

  @Override
  public final byte readByte() {
    return data[position++];
  }

  @Override
  public final byte[] readByteArray(long size) {
    // The requested size is narrowed to int before allocation and copying.
    int length = (int) size;
    byte[] result = new byte[length];
    System.arraycopy(data, position, result, 0, length);
    position += size;
    return result;
  }

  @Override
  public final String readUtf8(long length) {
    // Decodes exactly length bytes as UTF-8 and advances by bytes, not characters; the three-byte
    // euro sign moves the cursor by 3.
    String result = new String(data, position, (int) length, UTF8_CHARSET);
    position += length;
    return result;
  }

  @Override
  public final void skip(long offset) {
    // Moving past the end is not rejected here; the next read fails on the array bounds.
    position += offset;
  }

}
