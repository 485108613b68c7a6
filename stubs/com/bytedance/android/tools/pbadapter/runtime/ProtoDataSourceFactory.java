// Stand-in for the protobuf adapter runtime's data source (outside code that can't be had): only
// the reader that app.protobuf.datasource's sources implement.
package com.bytedance.android.tools.pbadapter.runtime;

public class ProtoDataSourceFactory {
    /** Bytes read forward, one value at a time. */
    public abstract static class a_2 {
        public abstract boolean hasAvailable();

        public abstract int totalLength();

        public abstract byte readByte();

        public abstract byte[] readByteArray(long size);

        public abstract String readUtf8(long length);

        public abstract void skip(long offset);
    }
}
