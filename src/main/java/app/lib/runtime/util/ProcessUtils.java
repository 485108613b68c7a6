package app.lib.runtime.util;

import android.app.Application;

public class ProcessUtils {
    /** The main process is the one named after the package. */
    public static boolean isMainProcess(Application application) {
        return application.getPackageName().equals(Application.getProcessName());
    }
}
