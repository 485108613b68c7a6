// Stand-in for the Lynx engine (a host that is not rebuilt): the resource loader a host gives the engine.
package com.lynx.tasm.provider;

public interface e_2 {
    void a(c_2 request, b_2 callback);
}
