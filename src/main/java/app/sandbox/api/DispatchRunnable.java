/*
 * Runnable that, when run, hands its stored CoreService.Task to the static Dispatcher.dispatch
 * together with its Dispatcher.
 */
package app.sandbox.api;

public final class DispatchRunnable implements Runnable {
    public final Dispatcher dispatcher;
    public final CoreService.Task core;

    public DispatchRunnable(Dispatcher dispatcher, CoreService.Task core) {
        this.dispatcher = dispatcher;
        this.core = core;
    }

    @Override
    public final void run() {
        // Both values are fixed at construction, so each run dispatches the same task again.
        Dispatcher.dispatch(this.dispatcher, this.core);
    }
}
