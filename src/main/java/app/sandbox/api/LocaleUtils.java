/*
 * Applies the locale chosen by LocaleManager to Android resources. applyLocale updates the given
 * context's resource configuration; for an activity it also updates the application context and
 * the window's layout direction. getLanguageQuery builds a "language=" query fragment from the app
 * locale. Each method does nothing, or returns an empty string, when the locale or context is
 * missing.
 */
package app.sandbox.api;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

import java.util.Locale;

import app.logging.Log2;

public class LocaleUtils {

    public static void applyLocale(Context context) {
        Locale locale = LocaleManager.getInstance().getLocale();
        if (locale == null) {
            locale = null;
        }

        if (locale == null) {
            return;
        }

        if (context == null) {
            return;
        }

        updateLocale(context, locale);
        // For an activity, the application context is updated too, so resources fetched there use
        // the same locale. The decor view's direction then follows isRtl. peekDecorView returns
        // null before the window's decor exists, and in that case the direction is left unchanged.
        if (context instanceof Activity) {
            updateLocale(context.getApplicationContext(), locale);

            View decorView = ((Activity) context).getWindow().peekDecorView();
            if (decorView != null) {
                decorView.setLayoutDirection(LocaleManager.getInstance().isRtl() ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
            }
        }
    }

    public static void updateLocale(Context context, Locale locale) {
        if (locale == null) {
            return;
        }

        if (context == null) {
            return;
        }

        Configuration config = context.getResources().getConfiguration();

        if (config == null) {
            return;
        }

        // Both the older locale field and setLocale are set before updateConfiguration pushes the
        // change into the resources.
        config.locale = locale;
        config.setLocale(locale);

        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }

    public static String getLanguageQuery() {
        Locale locale = LocaleManager.getInstance().getAppLocale();
        if (locale == null) {
            return "";
        }

        // For example, a French app locale gives "language=fr".
        String params = "language=" + locale.getLanguage();
        Log2.logInfo("LanguageUtils", "append query lang:" + params);
        return params;
    }
}
