// Stand-in for the Lynx engine (a host that is not rebuilt): the image loader a host gives the engine: it
// fetches an image's bytes for a URL and answers through the callback.
package com.lynx.tasm.provider;

public abstract class a_2 {
    public abstract void a(String url, a_3 callback);

    public interface a_3 {
        void a(String error);

        void a(byte[] bytes);
    }
}
