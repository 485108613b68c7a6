package app.sandbox.api;

/**
 * Runs tasks in the background.
 */
public interface TaskScheduler2 {
    void execute(Runnable runnable);
}
