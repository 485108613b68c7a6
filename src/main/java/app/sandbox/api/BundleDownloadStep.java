package app.sandbox.api;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.runtime.host.bundle.BundleChecks;

/**
 * Fetches the base bundle of the version code into the bundles' folder as CODE.zip: the local
 * test bundle (the asset __dev__.zip) when asked, else the remote one, which must match its md5.
 */
public class BundleDownloadStep extends BundleUpdateStep {
    @Override
    public BundleState process(Context context, BundleState state) {
        if (state.versionCode <= 0) {
            return state;
        }
        BundleVersionParams params = (BundleVersionParams) state;
        File zip = new File(BundleChecks.bundleDir(context), state.versionCode + ".zip");
        zip.getParentFile().mkdirs();
        try (InputStream in = params.useLocalTestBundle ? context.getAssets().open("__dev__.zip")
                : AppNetManager.INSTANCE.get2(context, state.url, null).getStream();
             OutputStream out = new FileOutputStream(zip)) {
            if (in == null) {
                throw new IOException("no basebundle at " + state.url);
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            state.trace.append("download basebundle failed: " + e);
        }
        if (!params.useLocalTestBundle && !PkgVerifier.md5(zip).equals(state.md5)) {
            state.trace.append("basebundle md5 verify failed");
            zip.delete();
            state.versionCode = 0L;
        }
        return state;
    }
}
