// Stand-in for the Lynx engine's x-elements (a renderer that is not rebuilt): the UI of a
// <overlay>.
package com.bytedance.ies.xelement.overlay;

import android.view.View;

import com.lynx.tasm.behavior.k_2;
import com.lynx.tasm.behavior.ui.LynxUI;

public class LynxOverlayViewProxy extends LynxUI<View> {
    public LynxOverlayViewProxy(k_2 context) {
        super(context);
    }
}
