/*
 * Pipeline step that, once the bundle check passes and the state holds a positive version code,
 * saves the code and makes it the manager's current version. It then ends the update trace,
 * updates the cache and preloads a process. Otherwise the state passes on untouched.
 */
package app.sandbox.api;

import android.content.Context;
import app.runtime.host.ProcessServices;
import app.runtime.host.bundle.BundleChecks;
import app.runtime.host.bundle.VersionUtil;

public class VersionUpdateStep extends BundleUpdateStep {
    @Override
    public BundleState process(Context context, BundleState state) {
        long versionCode;
        // versionCode is assigned only when isReady is true, because && skips its right side after
        // a false left side.
        if (BundleChecks.isReady(context) && (versionCode = state.versionCode) > 0) {
            String version = VersionUtil.toVersionName(versionCode);
            BundleVersionStore.saveVersionCode(context, state.versionCode);
            state.trace.append("update latest version, the version is" + state.versionCode);
            BundleManager.InstanceHolder.INSTANCE.setVersions(version, VersionUtil.toFullVersion(version));
            state.trace.append("setCurrentBaseVersion:" + state.versionCode);
            TraceLogger.end(TraceKeys.BASE_UPDATE);
            BundleCache.update("");
            ProcessServices.get().preloadEmptyProcess(true);
        }
        return state;
    }
}
