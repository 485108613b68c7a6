// Stand-in for the Lynx engine (a host that is not rebuilt): the UI of a <text>, an Android text
// view.
package com.lynx.tasm.behavior.ui.text;

import android.content.Context;
import android.widget.TextView;

import com.lynx.tasm.behavior.k_2;
import com.lynx.tasm.behavior.ui.LynxUI;

public class UIText extends LynxUI<TextView> {
    public UIText(k_2 context) {
        super(context);
    }

    @Override
    public TextView a(Context context) {
        return new TextView(context);
    }
}
