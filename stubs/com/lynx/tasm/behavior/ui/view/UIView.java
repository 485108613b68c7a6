// Stand-in for the Lynx engine (a host that is not rebuilt): the UI of a
// <view>.
package com.lynx.tasm.behavior.ui.view;

import android.view.View;

import com.lynx.tasm.behavior.k_2;
import com.lynx.tasm.behavior.ui.LynxUI;

public class UIView extends LynxUI<View> {
    public UIView(k_2 context) {
        super(context);
    }
}
