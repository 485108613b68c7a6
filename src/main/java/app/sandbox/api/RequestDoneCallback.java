/*
 * Runs the request's settings callback if one was given, then cancels itself with TaskScheduler.
 */
package app.sandbox.api;

public class RequestDoneCallback implements Callback2 {

    public RequestDoneCallback(RequestTask requestTask) {
        this.requestTask = requestTask;
    }

    public final RequestTask requestTask;

    @Override
    public void call() {
        if (null != requestTask.callback) {
            requestTask.callback.call();
        }
        TaskScheduler.cancel(this);
    }
}
