package app.sandbox.api;

import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

/**
 * The locale the app and its pages show: the phone's own, as no other is chosen in the app.
 */
public class LocaleManager {
    private static final LocaleManager INSTANCE = new LocaleManager();

    public static LocaleManager getInstance() {
        return INSTANCE;
    }

    public Locale getLocale() {
        return Locale.getDefault();
    }

    public Locale getAppLocale() {
        return getLocale();
    }

    /** Whether the locale's text runs right to left. */
    public boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(getLocale()) == View.LAYOUT_DIRECTION_RTL;
    }
}
