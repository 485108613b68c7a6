/* Stand-in for the game engine (a host not rebuilt): it is plain Java here, with no native libraries to install or load. */
package app.platform.core.appbrand.so;

import android.util.Log;

public class SoStatusReporter {
    public static void report(String event, String status) {
        Log.i("SoStatusReporter", event + " " + status);
    }
}
