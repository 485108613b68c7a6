/*
 * Turns the zip an earlier step fetched into the version's folder; a version code of 0 passes
 * through untouched, and a failed unzip resets it to 0 so the steps after do nothing.
 */
package app.sandbox.api;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import app.runtime.host.bundle.BundleChecks;
import app.util.FileUtils;

/** Unzips the fetched CODE.zip into the bundles' folder CODE, then deletes the zip. */
public class BundleUnzipStep extends BundleUpdateStep {
    @Override
    public BundleState process(Context context, BundleState state) {
        if (state.versionCode <= 0) {
            return state;
        }
        File zip = new File(BundleChecks.bundleDir(context), state.versionCode + ".zip");
        File dir = new File(BundleChecks.bundleDir(context), String.valueOf(state.versionCode));
        try (InputStream in = new FileInputStream(zip)) {
            FileUtils.unzip(in, dir.getPath(), true);
        } catch (IOException e) {
            state.trace.append("unzip basebundle failed: " + e);
            FileUtils.deleteRecursive(dir);
            state.versionCode = 0L;
        }
        // Runs on success and failure alike; a missing zip throws FileNotFoundException above and
        // takes the failure path.
        zip.delete();
        return state;
    }
}
