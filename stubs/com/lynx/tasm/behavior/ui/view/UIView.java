// Stand-in for the Lynx engine (a host that is not rebuilt): the UI of a <view>, a plain
// Android view group.
package com.lynx.tasm.behavior.ui.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.lynx.tasm.behavior.k_2;
import com.lynx.tasm.behavior.ui.LynxUI;

public class UIView extends LynxUI<FrameLayout> {
    public UIView(k_2 context) {
        super(context);
    }

    @Override
    public FrameLayout a(Context context) {
        return new FrameLayout(context);
    }
}
