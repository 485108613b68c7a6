/*
 * Adapts bundle update completion to a FetchTask by forwarding onFinished to the task's own update
 * callback.
 */
package app.sandbox.api;

/**
 * 基础库更新callback
 */
public class FetchDoneCallback implements BundleManager.UpdateCallback {
    public FetchDoneCallback(FetchTask fetchTask) {
        this.fetchTask = fetchTask;
    }

    public final FetchTask fetchTask;

    @Override
    public void onFinished() {
        this.fetchTask.callback.onFinished();
    }

}
