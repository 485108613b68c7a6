// Stand-in for the Lynx engine's x-elements (a renderer that is not rebuilt): the UI of an
// <overlay>, a layer above the page, here a plain Android view group.
package com.bytedance.ies.xelement.overlay;

import android.content.Context;
import android.widget.FrameLayout;

import com.lynx.tasm.behavior.k_2;
import com.lynx.tasm.behavior.ui.LynxUI;

public class LynxOverlayViewProxy extends LynxUI<FrameLayout> {
    public LynxOverlayViewProxy(k_2 context) {
        super(context);
    }

    @Override
    public FrameLayout a(Context context) {
        return new FrameLayout(context);
    }
}
