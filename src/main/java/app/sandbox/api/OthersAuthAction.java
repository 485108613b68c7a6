/*
 * On successful authorization, sets the shared AuthState source to "others", enables it, and then
 * launches login from the held activity; onFailure does nothing.
 */
package app.sandbox.api;

import android.app.Activity;

import app.lib.common.auth.state.AuthState;
import app.lib.common.login.LoginLauncher;
import app.map.callback.ResultListener;

public final class OthersAuthAction implements ResultListener {
    public final Activity activity;

    public OthersAuthAction(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        AuthState.source = "others";
        AuthState.enabled = true;
        LoginLauncher.launch(activity, 1);
    }

    @Override
    public void onFailure() {
    }
}
