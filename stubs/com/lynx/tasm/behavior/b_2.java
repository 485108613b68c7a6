// Stand-in for the Lynx engine (a host that is not rebuilt): the UI behaviors a host adds to the engine's own.
package com.lynx.tasm.behavior;

import java.util.List;

public interface b_2 {
    List<a_2> a();
}
