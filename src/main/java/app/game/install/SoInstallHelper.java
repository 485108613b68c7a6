/*
 * Static wrappers over SoInstallManager. isInstallReady reports ready when nothing is installed,
 * so callers waiting on readiness can go on. A null status callback is dropped before it is
 * registered.
 */
package app.game.install;

import app.core.so.SoInstallManager;

import com.bytedance.bdp.bdpplatform.so.InstallStatusCallback;

public class SoInstallHelper {


    public static boolean isInstalled() {
        return SoInstallManager.isInstalled();
    }

    public static boolean isInstallReady() {

        // nothing to wait for when not installed
        if (!isInstalled()) {
            return true;
        }

        return SoInstallManager.isInstallReady();
    }


    public static void addInstallStatusCallback(InstallStatusCallback installStatusCallback) {
        if (installStatusCallback == null) {
            return;
        }

        SoInstallManager.addInstallStatusCallback(installStatusCallback);
    }
}
