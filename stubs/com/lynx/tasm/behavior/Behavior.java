// Stand-in for the Lynx engine (a host that is not rebuilt): the behavior of a template tag: the
// UI and the layout node the engine makes for it (none unless a behavior makes one).
package com.lynx.tasm.behavior;

import com.lynx.tasm.behavior.shadow.ShadowNode;
import com.lynx.tasm.behavior.ui.LynxUI;

public class Behavior extends a_2 {
    public Behavior(String tag) {
        super(tag);
    }

    public LynxUI<?> createUI(LynxContext context) {
        return null;
    }

    public ShadowNode createShadowNode() {
        return null;
    }
}
