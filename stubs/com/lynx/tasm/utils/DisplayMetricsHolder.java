// Stand-in for the Lynx engine (a host that is not rebuilt): the screen's display metrics that the
// engine's layout works in.
package com.lynx.tasm.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class DisplayMetricsHolder {
    public static DisplayMetrics a() {
        return Resources.getSystem().getDisplayMetrics();
    }
}
