/*
 * Output stream wrapper that forwards every write to the wrapped stream and keeps a running total
 * of the bytes passed through.
 */
package app.sandbox.api;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CountingOutputStream extends FilterOutputStream {
  public long bytesWritten;
  
  @Override
public void write(byte[] buffer) throws IOException {
    // Writes straight to the wrapped stream instead of going through the three-argument overload,
    // so the buffer is counted once.
    out.write(buffer, 0, buffer.length);
    // The count grows only after the wrapped write returns, so a write that throws is not counted.
    bytesWritten += buffer.length;
  }
  
  public CountingOutputStream(OutputStream out) {
    super(out);
  }
  
  public long getBytesWritten() {
    return bytesWritten;
  }
  
  @Override
public void write(int oneByte) throws IOException {
    out.write(oneByte);
    bytesWritten ++;
  }
  
  @Override
public void write(byte[] buffer, int offset, int length) throws IOException {
    out.write(buffer, offset, length);
    bytesWritten += length;
  }
}
