package app.sandbox.api;

import android.content.Context;

import app.runtime.host.bundle.BundleChecks;

/** The restart's first step: the newest base bundle unzipped in the bundles' folder (0: none). */
public class RestartStep extends BundleUpdateStep {
    @Override
    public BundleState process(Context context, BundleState state) {
        String[] names = BundleChecks.bundleDir(context).list();
        for (String name : names == null ? new String[0] : names) {
            if (name.matches("\\d+")) {
                state.versionCode = Math.max(state.versionCode, Long.parseLong(name));
            }
        }
        state.trace.append("newest local basebundle " + state.versionCode);
        return state;
    }
}
