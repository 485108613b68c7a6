// Stand-in for the Lynx engine's x-elements (a renderer that is not rebuilt): the UI of a
// <scroll-view>, an Android scroll view.
package com.bytedance.ies.xelement;

import android.content.Context;
import android.widget.ScrollView;

import com.lynx.tasm.behavior.k_2;
import com.lynx.tasm.behavior.ui.LynxUI;

public class LynxScrollView extends LynxUI<ScrollView> {
    public LynxScrollView(k_2 context) {
        super(context);
    }

    @Override
    public ScrollView a(Context context) {
        return new ScrollView(context);
    }
}
