// Stand-in for the Lynx engine (a host that is not rebuilt): a node of the layout tree. The
// stand-in lays nothing out: a node's box is the size and paddings set on it, and it has no offset.
package com.lynx.tasm.behavior.shadow;

import com.lynx.tasm.behavior.k_2;

public class ShadowNode {
    public k_2 context;
    public final Layout layout = new Layout();

    public Layout b() {
        return layout;
    }

    public k_2 g() {
        return context;
    }

    public f_2 h() {
        return null;
    }

    public static class Layout {
        public float width;
        public float height;
        public int[] paddings = new int[4];

        public float c() {
            return width;
        }

        public float a() {
            return height;
        }

        public int[] b() {
            return paddings;
        }
    }
}
