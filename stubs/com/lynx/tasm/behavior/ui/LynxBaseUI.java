// Stand-in for the Lynx engine (a host that is not rebuilt): a UI of a card's page: its context,
// its font size (em), and the size the engine lays it out at (none here: 0).
package com.lynx.tasm.behavior.ui;

import com.lynx.tasm.behavior.k_2;

public class LynxBaseUI {
    public final k_2 a;
    public float z;
    public float width;
    public float height;

    public LynxBaseUI(k_2 context) {
        this.a = context;
    }

    public float r() {
        return width;
    }

    public float s() {
        return height;
    }

    /** The root font size (rem). */
    public float T() {
        return z;
    }
}
