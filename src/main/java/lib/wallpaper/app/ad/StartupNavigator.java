package lib.wallpaper.app.ad;

import android.content.Context;

import lib.wallpaper.app.util.AdConfig;

/** Marks a new start once the SDKs are set up: the main screen has not been reached yet. */
public class StartupNavigator {
    public static void init(Context context) {
        AdConfig.setAppStarted(context, false);
    }
}
