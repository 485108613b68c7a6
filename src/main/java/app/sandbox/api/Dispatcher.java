package app.sandbox.api;

/**
 * Runs the core service's tasks; DispatchRunnable carries one to the thread it is to run on.
 */
public class Dispatcher {
    public static void dispatch(Dispatcher dispatcher, CoreService.Task task) {
        dispatcher.dispatch(task);
    }

    public void dispatch(CoreService.Task task) {
        task.run();
    }
}
