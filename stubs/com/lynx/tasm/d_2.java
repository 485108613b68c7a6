// Stand-in for the Lynx engine (a host that is not rebuilt): loads one of the engine's native libraries by name.
package com.lynx.tasm;

public interface d_2 {
    void a(String libName);
}
