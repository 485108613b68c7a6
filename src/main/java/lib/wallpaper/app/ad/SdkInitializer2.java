package lib.wallpaper.app.ad;

import android.app.Application;

/**
 * Where the game SDK starts, after AppLog (PangrowthGameSDK.init): the game SDK is not in the
 * build yet (README: G-sdk), so this starts nothing for now.
 */
public class SdkInitializer2 {
    public static void init(Application application) {
    }
}
