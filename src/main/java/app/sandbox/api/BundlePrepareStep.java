package app.sandbox.api;

import android.content.Context;

import java.io.File;

import app.runtime.host.bundle.BundleChecks;
import app.util.FileUtils;

/** Leaves the restart's bundle the only one in the bundles' folder: the other versions are deleted. */
public class BundlePrepareStep extends BundleUpdateStep {
    @Override
    public BundleState process(Context context, BundleState state) {
        if (state.versionCode > 0) {
            File[] others = BundleChecks.bundleDir(context).listFiles();
            for (File other : others == null ? new File[0] : others) {
                if (!other.getName().equals(String.valueOf(state.versionCode))) {
                    FileUtils.deleteRecursive(other);
                }
            }
        }
        return state;
    }
}
