// Stand-in for the Lynx engine's x-elements (a renderer that is not rebuilt): the UI of a
// <scroll-view>.
package com.bytedance.ies.xelement;

import android.view.View;

import com.lynx.tasm.behavior.k_2;
import com.lynx.tasm.behavior.ui.LynxUI;

public class LynxScrollView extends LynxUI<View> {
    public LynxScrollView(k_2 context) {
        super(context);
    }
}
