/*
 * Event that stores six raw scroll values as density-independent numbers, each divided by the
 * display density. They are stored as scrollLeft, scrollTop, scrollHeight, scrollWidth, deltaX and
 * deltaY. For example, 300 at density 2.0 becomes 150.0. If no display metrics are available,
 * nothing is stored.
 */
package app.sandbox.api;

import com.lynx.tasm.utils.DisplayMetricsHolder;

public class ScrollEvent extends BaseEvent {
    public ScrollEvent(int i, String str) {
        super(i, str);
    }

    public void reportScroll(int i, int i2, int i3, int i4, int i5, int i6) {
        if (DisplayMetricsHolder.a() == null) {
            return;
        }
        putParam("scrollLeft", i / DisplayMetricsHolder.a().density);
        putParam("scrollTop", i2 / DisplayMetricsHolder.a().density);
        putParam("scrollHeight", i3 / DisplayMetricsHolder.a().density);
        putParam("scrollWidth", i4 / DisplayMetricsHolder.a().density);
        putParam("deltaX", i5 / DisplayMetricsHolder.a().density);
        putParam("deltaY", i6 / DisplayMetricsHolder.a().density);
    }
}
