// Stand-in for the Lynx engine (a host that is not rebuilt): a UI that shows as an Android view,
// which a(context) makes (the stand-in makes none, but for the UIs that say which).
package com.lynx.tasm.behavior.ui;

import android.content.Context;
import android.view.View;

import com.lynx.tasm.behavior.k_2;

public class LynxUI<T extends View> extends LynxBaseUI {
    public LynxUI(k_2 context) {
        super(context);
    }

    public T a(Context context) {
        return null;
    }
}
