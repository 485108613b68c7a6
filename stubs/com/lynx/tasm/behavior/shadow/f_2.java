// Stand-in for the Lynx engine (a host that is not rebuilt): the offset (x, y) of an inline node.
package com.lynx.tasm.behavior.shadow;

public class f_2 {
    public float a;
    public float b;
}
