/*
 * When called, starts a bundle update check with the application context; completion reaches the
 * stored callback through a FetchDoneCallback that wraps this task.
 */
package app.sandbox.api;

import app.lib.runtime.AppRuntime;

public class FetchTask implements Callback2 {
    public FetchTask(SettingsSync sync, BundleManager.UpdateCallback callback) {
        this.callback = callback;
    }

    public final BundleManager.UpdateCallback callback;

    @Override
    public void call() {
        BundleManager.getInstance().checkUpdate(AppRuntime.getInstance().getApplication(), new FetchDoneCallback(this));
    }
}
