// Stand-in for the Lynx engine (a host that is not rebuilt): the engine's dev tool.
package com.lynx.tasm;

public interface c_2 {
}
