// Stand-in for the Lynx engine (a host that is not rebuilt): a UI behavior (the native view of a template tag).
package com.lynx.tasm.behavior;

public class a_2 {
    public final String tag;

    public a_2(String tag) {
        this.tag = tag;
    }
}
