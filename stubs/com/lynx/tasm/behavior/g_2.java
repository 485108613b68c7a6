// Stand-in for the Lynx engine (a host that is not rebuilt): turns an image path of a template
// into the URL it loads from (null: the path as it is).
package com.lynx.tasm.behavior;

public interface g_2 {
    String a(String path);
}
