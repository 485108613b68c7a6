// Stand-in for the Lynx engine (a host that is not rebuilt): gets a resource request's response: a for a
// success, b for a failure.
package com.lynx.tasm.provider;

public interface b_2 {
    void a(d_2 response);

    void b(d_2 response);
}
