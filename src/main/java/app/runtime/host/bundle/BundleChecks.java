package app.runtime.host.bundle;

import android.content.Context;

import java.io.File;

/** Where the base bundles are: files/appbrand/base_bundle, a folder for each version code. */
public final class BundleChecks {
    private BundleChecks() {
    }

    public static File bundleDir(Context context) {
        return new File(context.getFilesDir(), "appbrand/base_bundle");
    }

    /** Whether a base bundle is there to run on. */
    public static boolean isReady(Context context) {
        String[] versions = bundleDir(context).list();
        return versions != null && versions.length > 0;
    }
}
