// Stand-in for the Lynx engine (a host that is not rebuilt): the UI of a
// <text>.
package com.lynx.tasm.behavior.ui.text;

import android.view.View;

import com.lynx.tasm.behavior.k_2;
import com.lynx.tasm.behavior.ui.LynxUI;

public class UIText extends LynxUI<View> {
    public UIText(k_2 context) {
        super(context);
    }
}
