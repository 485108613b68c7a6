/* Stand-in for the game engine (a host not rebuilt): it is plain Java here, with no native libraries to install or load. */
package app.core.so;

import com.bytedance.bdp.bdpplatform.so.InstallStatusCallback;

public class SoInstallManager {
    /** No native libraries are installed by download. */
    public static boolean isInstalled() {
        return false;
    }

    public static boolean isInstallReady() {
        return true;
    }

    /** Nothing is to install, so the callback hears at once that all is installed. */
    public static void addInstallStatusCallback(InstallStatusCallback callback) {
        callback.onInstalled();
    }
}
