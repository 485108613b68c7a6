// Stand-in for the Lynx engine (a host that is not rebuilt): an image source of a template as the
// URL it loads from; with no template package around, a source stays as it is.
package com.lynx.tasm.behavior.ui.image;

import android.content.Context;

public class a_2 {
    public static String a(Context context, String source) {
        return source;
    }
}
