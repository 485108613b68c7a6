// Stand-in for the Lynx engine (a host that is not rebuilt): the context a UI is made with (the
// base of the view's LynxContext); g() is the page's root UI.
package com.lynx.tasm.behavior;

import android.content.Context;
import android.content.ContextWrapper;

import com.lynx.tasm.behavior.ui.LynxBaseUI;

public class k_2 extends ContextWrapper {
    private LynxBaseUI root;

    public k_2(Context base) {
        super(base);
    }

    public LynxBaseUI g() {
        if (root == null) {
            root = new LynxBaseUI(this);
        }
        return root;
    }
}
