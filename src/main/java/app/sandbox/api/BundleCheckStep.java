package app.sandbox.api;

import android.content.Context;

/** Goes on with the restart's bundle only when it is newer than the one the runtime runs on. */
public class BundleCheckStep extends BundleUpdateStep {
    @Override
    public BundleState process(Context context, BundleState state) {
        if (state.versionCode <= BundleVersionStore.getVersionCode()) {
            state.versionCode = 0L;
        }
        return state;
    }
}
