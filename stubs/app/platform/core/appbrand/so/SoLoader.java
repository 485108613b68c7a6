/* Stand-in for the game engine (a host not rebuilt): it is plain Java here, with no native libraries to install or load. */
package app.platform.core.appbrand.so;

import android.content.Context;

public class SoLoader {
    public static void prepare(Context context) {
    }

    /** Nothing to load: reports loaded. */
    public static boolean load(Context context) {
        return true;
    }
}
